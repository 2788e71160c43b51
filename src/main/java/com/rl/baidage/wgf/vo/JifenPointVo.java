package com.rl.baidage.wgf.vo;

/**
 * 兑换积分的产品（URL_EXCH_PRODUCT_LIST 的 items，types=2），字段与兑换现金的产品相同
 */
public class JifenPointVo extends MoneyPointVo {
}
