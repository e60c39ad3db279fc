/*
 * Carries the values LoginModel.goLogin passes to the HTTP service: a username, a password, and
 * version and client values, all supplied through one five-argument constructor. version_name is
 * set only there and has no accessor.
 */
package com.norlatro.zhcccus.login;

public class LoginBean {

    private String username;
    private String password;
    private String version_name;
    private int version_code;
    private int client_type;

    /**
     * Stores the arguments in the order given without checking them, so null strings and any int
     * values are kept as passed.
     */
    public LoginBean(String username, String password, String version_name, int version_code, int client_type) {
        this.username = username;
        this.password = password;
        this.version_name = version_name;
        this.version_code = version_code;
        this.client_type = client_type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public int getClient_type() {
        return client_type;
    }

    public void setClient_type(int client_type) {
        this.client_type = client_type;
    }
}
