/*
 * MyBatis-Plus mapper for the user_oauth table, inheriting BaseMapper CRUD operations and
 * declaring no queries of its own.
 */
package cn.dalretra.radish.components.uc.infrastructure.repository.mapper;

import cn.dalretra.radish.components.uc.infrastructure.entity.UserOAuthEntity;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.springframework.stereotype.Repository;

@Repository
public interface UserOAuthMapper extends BaseMapper<UserOAuthEntity> {
}
