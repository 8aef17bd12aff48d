/*
 * Boots the whole application under the dev profile and, through MockMvc, checks that both the
 * OpenAPI 3 document at /v3/api-docs and the Swagger 2 document at /v2/api-docs are served.
 */
package cn.dalretra.radish.test;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("dev")
class ApiDocsTest {

    @Autowired
    private MockMvc mvc;

    @Test
    void bothApiDocsAnswerUnderDev() throws Exception {
        // The v3 check requires the storage upload-authorize path in the document, so it fails if
        // that controller is not picked up by the document scan.
        mvc.perform(get("/v3/api-docs")).andExpect(jsonPath("$.paths['/api/v1/storages/{type}/upload_authorize']").exists());
        mvc.perform(get("/v2/api-docs")).andExpect(jsonPath("$.info.title").value("Radish API"));
    }
}
