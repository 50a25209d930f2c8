/*
 * Gathers the user name, old password, new password and user type for a password change. Each
 * value can only be set; the class has no getters, so nothing in it reads them back.
 */
package com.ralrelio.newconn.dto;

public class ChangePasswordParams {

    private String userName;
    private String oldPassword;
    private String newPassword;
    private String userType;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
