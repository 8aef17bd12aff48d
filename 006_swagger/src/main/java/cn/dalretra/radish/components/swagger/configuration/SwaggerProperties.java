/*
 * Plain bean for the radish.swagger settings. Every field starts null, so a key that is not set
 * leaves its value null for the code that reads it.
 */
package cn.dalretra.radish.components.swagger.configuration;

/**
 * swagger配置，绑定radish.swagger
 */
public class SwaggerProperties {

    private String title;

    private String description;

    private String version;

    /**
     * 扫描的包，多个以逗号分隔
     */
    private String basePackage;

    /**
     * 鉴权请求头
     */
    private String authHeader;

    /**
     * Null until set.
     */
    private Contact contact;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Returned as the raw comma-separated text; splitting it into packages is up to the reader.
     */
    public String getBasePackage() {
        return basePackage;
    }

    public String getAuthHeader() {
        return authHeader;
    }

    public Contact getContact() {
        return contact;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setBasePackage(String basePackage) {
        this.basePackage = basePackage;
    }

    public void setAuthHeader(String authHeader) {
        this.authHeader = authHeader;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    /**
     * Holds name, url and email, each null until set.
     */
    public static class Contact {

        private String name;

        private String url;

        private String email;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getEmail() {
            return email;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
