/*
 * Mapper registration and audit-field filling for MyBatis-Plus. The handler bean runs on each
 * insert and update, taking the clock for times and the user from RequestContext through
 * currentUserId.
 */
package cn.dalretra.radish.data.mybatis.config;

import cn.dalretra.radish.context.RequestContext;

import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;

import java.time.LocalDateTime;

import org.apache.ibatis.reflection.MetaObject;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.stereotype.Repository;

/**
 * Registers the @Repository mapper interfaces under cn.dalretra.radish, and fills the auto-fill
 * columns of the entities: the time now, and the RequestContext user as creator or modifier.
 */
@Configuration
@MapperScan(basePackages = "cn.dalretra.radish", annotationClass = Repository.class)
public class MybatisConfiguration {

    @Bean
    public MetaObjectHandler autoFillMetaObjectHandler() {
        return new MetaObjectHandler() {
            @Override
            public void insertFill(MetaObject metaObject) {
                // Strict fill sets a field only when the entity has it with this type and its
                // value is still null, so an explicitly set createTime or creator is kept.
                this.strictInsertFill(metaObject, "createTime", LocalDateTime::now, LocalDateTime.class);
                this.strictInsertFill(metaObject, "creator", MybatisConfiguration::currentUserId, Long.class);
            }

            @Override
            public void updateFill(MetaObject metaObject) {
                this.strictUpdateFill(metaObject, "updateTime", LocalDateTime::now, LocalDateTime.class);
                this.strictUpdateFill(metaObject, "modifier", MybatisConfiguration::currentUserId, Long.class);
            }
        };
    }

    /**
     * With no RequestContext bound, the id is null, so creator or modifier is left null.
     */
    private static Long currentUserId() {
        RequestContext context = RequestContext.getContext();
        return context == null ? null : context.getUserId();
    }
}
