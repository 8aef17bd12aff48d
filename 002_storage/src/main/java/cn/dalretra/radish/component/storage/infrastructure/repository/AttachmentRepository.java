/*
 * Keeps the attachment rows of one business object in step with a list sent by a caller.
 * compareAndSave can first delete stored rows whose ids the caller no longer lists, using
 * getByBizIdAndType. It then inserts each entry whose id is 0 through batchAdd.
 */
package cn.dalretra.radish.component.storage.infrastructure.repository;

import cn.dalretra.radish.component.storage.application.dto.AttachmentVO;
import cn.dalretra.radish.component.storage.infrastructure.entity.AttachmentEntity;
import cn.dalretra.radish.component.storage.infrastructure.repository.mapper.AttachmentMapper;
import cn.dalretra.radish.data.mybatis.repository.AbstractRepository;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class AttachmentRepository extends AbstractRepository<AttachmentMapper, AttachmentEntity> {

    public void compareAndSave(Long bizId, String bizType, List<AttachmentVO> attachmentList, boolean compare) {
        // A null list counts as empty, so with compare true every stored attachment of the object
        // is removed.
        if (attachmentList == null) {
            attachmentList = Collections.EMPTY_LIST;
        }

        // Example: stored ids 1, 2, 3 and incoming ids 2 and 0 delete 1 and 3, keep 2 and insert
        // one new row.
        if (compare) {
            List<Long> dbAttachIds = getByBizIdAndType(bizId, bizType).stream()
                    .map(AttachmentEntity::getId).collect(Collectors.toList());

            // Only positive ids count as kept; entries with id 0 are new and never match a stored
            // id.
            List<Long> remainAttachList = attachmentList.stream().filter(attach -> attach.getId() > 0L)
                    .map(AttachmentVO::getId).collect(Collectors.toList());

            // 移除不在当前传入的集合中
            dbAttachIds.removeAll(remainAttachList);
            if (!dbAttachIds.isEmpty()) {
                removeByIds(dbAttachIds);
            }
        }

        // Insertion runs whether or not compare is set, so with compare false rows are only added.
        List<AttachmentVO> addAttachList = attachmentList.stream().filter(attach -> attach.getId() == 0L)
                .collect(Collectors.toList());
        batchAdd(bizId, bizType, addAttachList);
    }

    public List<AttachmentEntity> getByBizIdAndType(Long bizId, String bizType){
        LambdaQueryWrapper<AttachmentEntity> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(AttachmentEntity::getBizId, bizId);
        queryWrapper.eq(AttachmentEntity::getBizType, bizType);
        return list(queryWrapper);
    }

    private void batchAdd(Long bizId, String bizType, List<AttachmentVO> attachmentList){
        if (CollectionUtils.isEmpty(attachmentList)) {
            return;
        }

        // Only url, bizId and bizType are set on each new row.
        List<AttachmentEntity> attachmentEntities = new ArrayList<>();
        attachmentList.forEach(attachmentVO -> {
            AttachmentEntity attachmentEntity = new AttachmentEntity();
            attachmentEntity.setUrl(attachmentVO.getUrl());
            attachmentEntity.setBizId(bizId);
            attachmentEntity.setBizType(bizType);
            attachmentEntities.add(attachmentEntity);
        });
        this.saveBatch(attachmentEntities);
    }
}
