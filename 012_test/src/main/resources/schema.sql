CREATE TABLE IF NOT EXISTS `attachment` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `biz_type` VARCHAR(64) NOT NULL,
  `biz_id` BIGINT NOT NULL,
  `url` VARCHAR(1024) NOT NULL,
  `is_deleted` INT NOT NULL DEFAULT -1 COMMENT '1: deleted, -1: not deleted',
  `creator` BIGINT DEFAULT NULL,
  `create_time` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `user` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `mobile` VARCHAR(32) DEFAULT NULL,
  `nick_name` VARCHAR(64) DEFAULT NULL,
  `avatar` VARCHAR(1024) DEFAULT NULL,
  `register_platform` INT DEFAULT NULL COMMENT '1: official account, 2: mini program',
  `creator` BIGINT DEFAULT NULL,
  `create_time` DATETIME DEFAULT NULL,
  `modifier` BIGINT DEFAULT NULL,
  `update_time` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`)
);

CREATE TABLE IF NOT EXISTS `user_oauth` (
  `id` BIGINT NOT NULL AUTO_INCREMENT,
  `user_id` BIGINT NOT NULL,
  `platform` INT NOT NULL,
  `token` VARCHAR(255) DEFAULT NULL,
  `open_id` VARCHAR(128) NOT NULL,
  `union_id` VARCHAR(128) DEFAULT NULL,
  `create_time` DATETIME DEFAULT NULL,
  PRIMARY KEY (`id`),
  UNIQUE KEY `uk_open_id` (`open_id`)
);
