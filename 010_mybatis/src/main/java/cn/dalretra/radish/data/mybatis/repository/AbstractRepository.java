/*
 * Base repository over the MyBatis-Plus ServiceImpl for mapper M and entity D, adding an existence
 * check.
 */
package cn.dalretra.radish.data.mybatis.repository;

import cn.dalretra.radish.data.mybatis.entity.Entity;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

public abstract class AbstractRepository<M extends BaseMapper<D>, D extends Entity> extends ServiceImpl<M, D> {

    /**
     * Delegates to the mapper, true when any row matches the wrapper's conditions.
     */
    public boolean exists(Wrapper<D> queryWrapper) {
        return this.getBaseMapper().exists(queryWrapper);
    }
}
