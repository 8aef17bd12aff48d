/*
 * Data access for user rows, relying entirely on the generic operations of AbstractRepository over
 * UserMapper and UserEntity.
 */
package cn.dalretra.radish.components.uc.infrastructure.repository;

import cn.dalretra.radish.components.uc.infrastructure.entity.UserEntity;
import cn.dalretra.radish.components.uc.infrastructure.repository.mapper.UserMapper;
import cn.dalretra.radish.data.mybatis.repository.AbstractRepository;

import org.springframework.stereotype.Service;

@Service
public class UserRepository extends AbstractRepository<UserMapper, UserEntity> {
}
