/*
 * MyBatis-Plus mapper for the user table, inheriting all CRUD operations from BaseMapper with no
 * custom queries.
 */
package cn.dalretra.radish.components.uc.infrastructure.repository.mapper;

import cn.dalretra.radish.components.uc.infrastructure.entity.UserEntity;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.springframework.stereotype.Repository;

@Repository
public interface UserMapper extends BaseMapper<UserEntity> {
}
