package com.ralvirel.app.model;

/**
 * Every field is a string, including counts and day limits, so callers must parse them before
 * doing math.
 */
public class ProductBean {
    public String id;
    public String title;

    public String pname;//产品名称
    public String pimage;//产品大宣传图
    public String pdescribe;//描述
    public String prequired;//要求
    public String pmoneytype_id;
    public String pmoneytype_string;// 做钱描述
    /**
     * limit1 is the minimum and limit2 the maximum number of days; the comments give the order.
     */
    public String ptimelimit_limit2;//最大借款天数
    public String ptimelimit_limit1;//最小借款天数
    public String ptimelimit_type;
    public String ptimelimit_string;//借款天数描述
    public String pconditions;//申请贷款的要求
    public String pstate;
    public String pcount;//累计上架
    public String goapi;// go接口地址
    public String plixi_id; // 利息或利率链接模示ID
    public String plixi_string;//利息描述
    public String plixi_type;//利息类型
    public String plixi_number;//利息计算方式
    public String plixi_lixinumber;//利息数额
    public String hot;//热门推荐
    public String purl;//产品地址
    public String ed;
    public String url;


    public String interest;
    public String daylimitcount;

    /**
     * applyCount and applycount are separate fields mapped from two different JSON keys.
     */
    public String applyCount;// 累计申请人数
    public String slogan;// 最新的放款信息:段子播放
    public String myapplynumber;// 我的申请数


    public String picPath;
    public String creditTypeId;//信贷类型ID
    /**
     * creditInterestRate and interestUnit are strings here but an int in Product.
     */
    public String creditInterestRate;
    public String interestUnit;
    public String pmoneytype_money; //标准钱数
    public String ptimelimit_id; //天数链接ID

    public String audittime;//审核时长

    public String creditLendSpeed;//信贷放款速度

    public String thirdUrl;//跳转地址(放款链接)
    /**
     * A string value, not a boolean, so callers compare text.
     */
    public String isFlow; // 是否是渠道流量

    public String applycount;
}
