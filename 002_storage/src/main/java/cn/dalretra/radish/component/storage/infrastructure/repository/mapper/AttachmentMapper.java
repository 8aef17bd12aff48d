package cn.dalretra.radish.component.storage.infrastructure.repository.mapper;

import cn.dalretra.radish.component.storage.infrastructure.entity.AttachmentEntity;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.springframework.stereotype.Repository;

/**
 * Generic CRUD for the attachment table, inherited from BaseMapper.
 */
@Repository
public interface AttachmentMapper extends BaseMapper<AttachmentEntity> {
}
