package com.ralvirel.app.model;

/**
 * Profile answers kept as strings, including the yes/no ones.
 */
public class RecommendUserInfo {
    public String name;
    public String cardid;//身份证
    public String pay;//是否有工资收入
    public String pay_gjj;//公积金
    public String pay_sb;
    public String car;//是否有车
    public String credit_card;//是否有信用卡
    public String success_loan;//是否有贷款
    public String profession;//是否是公务员
    public String city;//城市
    public String zm_score;//芝麻分
    public String property;
    public String education;//教育程度
}
