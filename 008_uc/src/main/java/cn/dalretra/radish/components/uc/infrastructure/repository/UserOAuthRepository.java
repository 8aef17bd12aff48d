/*
 * Data access for user_oauth rows, adding a lookup by open id to the generic repository base.
 */
package cn.dalretra.radish.components.uc.infrastructure.repository;

import cn.dalretra.radish.components.uc.infrastructure.entity.UserOAuthEntity;
import cn.dalretra.radish.components.uc.infrastructure.repository.mapper.UserOAuthMapper;
import cn.dalretra.radish.data.mybatis.repository.AbstractRepository;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;

import org.springframework.stereotype.Service;

@Service
public class UserOAuthRepository extends AbstractRepository<UserOAuthMapper, UserOAuthEntity> {

    public UserOAuthEntity getByOpenId(String openId) {
        LambdaQueryWrapper<UserOAuthEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(UserOAuthEntity::getOpenId, openId);
        // selectOne returns null when nothing matches and throws when several rows match; since
        // platform is not filtered, open ids must be unique across platforms.
        return baseMapper.selectOne(queryWrapper);
    }

}
