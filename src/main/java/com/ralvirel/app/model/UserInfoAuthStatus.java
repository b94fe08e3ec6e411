/*
 * Holds one overall status and five section statuses: bank card, assets, base, contact and family
 * info.
 */
package com.ralvirel.app.model;

public class UserInfoAuthStatus {

    public String finallyStatus;
    public String bankCardInfoStatus;
    public String assetsInfoStatus;
    public String baseInfoStatus;
    public String contactInfoStatus;
    public String familyInfoStatus;
}
