/*
 * Integration tests that boot the full application and drive it through MockMvc and the
 * repositories. The upload test posts JSON built by upload(), optionally carrying a JWT in
 * x-auth-token, then checks the reply, the access-log line captured from stdout, and the 401 and
 * 400 cases. The attachment test checks that compareAndSave inserts new rows, keeps rows whose ids
 * are passed back, and soft-deletes the rest. The user test sets a RequestContext so that creator,
 * modifier and timestamps are filled on save and update, and removes the context afterwards.
 */
package cn.dalretra.radish.test;

import static org.hamcrest.Matchers.not;
import static org.hamcrest.Matchers.emptyOrNullString;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import cn.dalretra.radish.component.storage.application.dto.AttachmentVO;
import cn.dalretra.radish.component.storage.infrastructure.entity.AttachmentEntity;
import cn.dalretra.radish.component.storage.infrastructure.repository.AttachmentRepository;
import cn.dalretra.radish.components.jwt.JwtUtils;
import cn.dalretra.radish.components.uc.constant.Platform;
import cn.dalretra.radish.components.uc.infrastructure.entity.UserEntity;
import cn.dalretra.radish.components.uc.infrastructure.entity.UserOAuthEntity;
import cn.dalretra.radish.components.uc.infrastructure.repository.UserOAuthRepository;
import cn.dalretra.radish.components.uc.infrastructure.repository.UserRepository;
import cn.dalretra.radish.context.RequestContext;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@SpringBootTest
@AutoConfigureMockMvc
@ExtendWith(OutputCaptureExtension.class)
class ProgramTest {

    private static final String UPLOAD = "/api/v1/storages/{type}/upload_authorize";

    /**
     * One bizType and one file name; the access-log check below expects this exact text unchanged
     * as the logged request data.
     */
    private static final String FILES = "{\"bizType\":\"avatar\",\"files\":[\"a.png\"]}";

    @Autowired
    private MockMvc mvc;

    @Autowired
    private AttachmentRepository attachmentRepository;

    @Autowired
    private UserRepository userRepository;

    @Autowired
    private UserOAuthRepository userOAuthRepository;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Builds the POST for the given storage type; a signed-in request carries a token made by
     * JwtUtils for userId 42, which the server accepts as a login, while without it the endpoint
     * answers 401.
     */
    private MockHttpServletRequestBuilder upload(String type, String body, boolean signedIn) {
        MockHttpServletRequestBuilder request = post(UPLOAD, type).contentType(MediaType.APPLICATION_JSON).content(body);
        return signedIn ? request.header("x-auth-token", JwtUtils.generateToken(Map.of("userId", 42))) : request;
    }

    @Test
    void uploadAuthorizationNeedsASignInAndAKnownTypeAndIsLogged(CapturedOutput output) throws Exception {
        // A signed-in cos request succeeds with code 200, a non-empty signature and the host of
        // the configured cos bucket.
        mvc.perform(upload("cos", FILES, true)).andExpect(status().isOk())
                .andExpect(jsonPath("$.code").value(200))
                .andExpect(jsonPath("$.data.signature", not(emptyOrNullString())))
                .andExpect(jsonPath("$.data.cosHost").value("https://radish-sample-1250000000.cos.ap-guangzhou.myqcloud.com"));
        // The access line is written to stdout as fields joined by " | ": method, concrete URI,
        // mapped URL pattern, a literal null, then handler as class-method; the assertion message
        // prints the whole output to ease diagnosis.
        assertTrue(output.getOut().contains("| POST | /api/v1/storages/cos/upload_authorize | " + UPLOAD
                + " | null | RadishStorageController-uploadAuthorize | "), output.getOut());
        // Further along the same line come status 200, the JSON body exactly as posted, and a -
        // field.
        assertTrue(output.getOut().contains(" | 200 | " + FILES + " | -"));

        // The same request without the token is refused with HTTP 401.
        mvc.perform(upload("cos", FILES, false)).andExpect(status().isUnauthorized());
        // An unknown storage type and a body without files are both answered with code 400 in the
        // JSON envelope.
        mvc.perform(upload("oss", FILES, true)).andExpect(jsonPath("$.code").value(400));
        mvc.perform(upload("cos", "{\"bizType\":\"avatar\"}", true)).andExpect(jsonPath("$.code").value(400));
    }

    /**
     * In these tests an id of 0 makes compareAndSave insert the attachment, while a stored id
     * marks one to keep.
     */
    private static AttachmentVO attachment(long id, String url) {
        AttachmentVO attachment = new AttachmentVO();
        attachment.setId(id);
        attachment.setUrl(url);
        return attachment;
    }

    @Test
    void compareAndSaveAddsKeepsAndSoftDeletes() {
        // The first call for bizId 7 and type post with two new attachments inserts both and fills
        // createTime.
        attachmentRepository.compareAndSave(7L, "post", List.of(attachment(0, "a"), attachment(0, "b")), true);
        List<AttachmentEntity> saved = attachmentRepository.getByBizIdAndType(7L, "post");
        assertEquals(2, saved.size());
        assertNotNull(saved.get(0).getCreateTime());
        // Only a's id is kept, so b is left out of the next call on purpose.
        long keptId = saved.stream().filter(a -> a.getUrl().equals("a")).findFirst().get().getId();

        // The second call passes a with its stored id plus a new c: a is kept, c inserted, and b,
        // not passed, is soft-deleted, so the lookup returns a and c while b's row stays with
        // is_deleted = 1.
        attachmentRepository.compareAndSave(7L, "post", List.of(attachment(keptId, "a"), attachment(0, "c")), true);
        assertEquals(List.of("a", "c"), attachmentRepository.getByBizIdAndType(7L, "post").stream()
                .map(AttachmentEntity::getUrl).sorted().collect(Collectors.toList()));
        assertEquals(1, jdbcTemplate.queryForObject("select is_deleted from attachment where url = 'b'", Integer.class));
    }

    @Test
    void usersAreAutoFilledAndFoundByOpenId() {
        // Creator and modifier are taken from the RequestContext, so user 9 is set before saving
        // and removed in finally so it cannot linger into later tests.
        RequestContext context = new RequestContext();
        context.setUserId(9L);
        RequestContext.setContext(context);
        try {
            UserEntity user = new UserEntity();
            user.setNickName("tom");
            user.setRegisterPlatform(Platform.WX_MINI_PROGRAM);
            userRepository.save(user);
            UserEntity saved = userRepository.getById(user.getId());
            // Creator 9 and a createTime appear although neither was set on the entity, so both
            // are filled on insert; the Platform enum also survives the round trip through the
            // database.
            assertEquals(9L, saved.getCreator());
            assertNotNull(saved.getCreateTime());
            assertEquals(Platform.WX_MINI_PROGRAM, saved.getRegisterPlatform());

            saved.setMobile("13800000000");
            userRepository.updateById(saved);
            // After updateById the modifier is 9 and updateTime is set, so both are filled on
            // update too.
            assertEquals(9L, userRepository.getById(user.getId()).getModifier());
            assertNotNull(userRepository.getById(user.getId()).getUpdateTime());

            UserOAuthEntity oauth = new UserOAuthEntity();
            oauth.setUserId(user.getId());
            oauth.setPlatform(Platform.WX_MINI_PROGRAM);
            oauth.setOpenId("o-tom");
            userOAuthRepository.save(oauth);
            assertEquals(user.getId(), userOAuthRepository.getByOpenId("o-tom").getUserId());
            assertNotNull(userOAuthRepository.getByOpenId("o-tom").getCreateTime());
            // An unknown openid yields null rather than an exception.
            assertNull(userOAuthRepository.getByOpenId("o-nobody"));
        } finally {
            RequestContext.remove();
        }
    }
}
