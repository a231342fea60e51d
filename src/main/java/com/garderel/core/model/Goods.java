/*
 * A product record read from or written to the Solr index; SolrJ's @Field binding maps each
 * annotated field to the index field of the same name when documents are turned into beans or
 * beans into documents.
 */
package com.garderel.core.model;

import org.apache.solr.client.solrj.beans.Field;

/**
 * Fields are public and also have get/set pairs; both reach the same value, and neither path adds
 * any logic.
 */
public class Goods {
    @Field
    public  String goods_id;//编号
    @Field
    public  String goods_name;//名称
    @Field
    public  String goods_code;//商品编码
    /**
     * Primitive int and double fields read 0 when never set, so an absent count and a real zero
     * look the same.
     */
    @Field
    public  int sale_num;//销售数量
    @Field
    public  String category_id;//类别id
    @Field
    public  String brand_id;//商品品牌id
    @Field
    public  String first_pic;//第一张图片
    @Field
    public  int distribution_mode;//配送方式
    @Field
    public  int click_count;//商品点击数
    @Field
    public  int praise_count;
    @Field
    public  String keywords;//搜索关键字
    @Field
    public  int is_on_sale;//是否已上架
    /**
     * Kept as a single string; nothing here parses any structure inside it.
     */
    @Field
    public  String goods_clob;//商品属性记录
    /**
     * The upper-case names STATUS and DESCRIBE bind only to index fields spelt in exactly that
     * case.
     */
    @Field
    public  int STATUS;//状态
    @Field
    public  String DESCRIBE;//描述
    @Field
    public  String shop_guide;//店铺导购
    @Field
    public  String model_match;//模特搭配
    @Field
    public  String technics;//工艺
    @Field
    public  String design_detail;//设计细节
    @Field
    public  String wash_process;//洗涤流程
    /**
     * Held as a double, so prices carry binary floating-point rounding.
     */
    @Field
    public  double selling_price;//商品售价
    /**
     * Unlike the other fields, this one is in camel case and binds to an index field named exactly
     * brandName.
     */
    @Field
    public  String brandName;//商品品牌名称


    /**
     * Getter and setter names follow the field names, underscores and upper case included.
     */
    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_code() {
        return goods_code;
    }

    public void setGoods_code(String goods_code) {
        this.goods_code = goods_code;
    }

    public int getSale_num() {
        return sale_num;
    }

    public void setSale_num(int sale_num) {
        this.sale_num = sale_num;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getFirst_pic() {
        return first_pic;
    }

    public void setFirst_pic(String first_pic) {
        this.first_pic = first_pic;
    }

    public int getDistribution_mode() {
        return distribution_mode;
    }

    public void setDistribution_mode(int distribution_mode) {
        this.distribution_mode = distribution_mode;
    }

    public int getClick_count() {
        return click_count;
    }

    public void setClick_count(int click_count) {
        this.click_count = click_count;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public int getIs_on_sale() {
        return is_on_sale;
    }

    public void setIs_on_sale(int is_on_sale) {
        this.is_on_sale = is_on_sale;
    }

    public String getGoods_clob() {
        return goods_clob;
    }

    public void setGoods_clob(String goods_clob) {
        this.goods_clob = goods_clob;
    }

    public int getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(int STATUS) {
        this.STATUS = STATUS;
    }

    public String getDESCRIBE() {
        return DESCRIBE;
    }

    public void setDESCRIBE(String DESCRIBE) {
        this.DESCRIBE = DESCRIBE;
    }

    public String getShop_guide() {
        return shop_guide;
    }

    public void setShop_guide(String shop_guide) {
        this.shop_guide = shop_guide;
    }

    public String getModel_match() {
        return model_match;
    }

    public void setModel_match(String model_match) {
        this.model_match = model_match;
    }

    public String getTechnics() {
        return technics;
    }

    public void setTechnics(String technics) {
        this.technics = technics;
    }

    public String getDesign_detail() {
        return design_detail;
    }

    public void setDesign_detail(String design_detail) {
        this.design_detail = design_detail;
    }

    public String getWash_process() {
        return wash_process;
    }

    public void setWash_process(String wash_process) {
        this.wash_process = wash_process;
    }

    public double getSelling_price() {
        return selling_price;
    }

    public void setSelling_price(double selling_price) {
        this.selling_price = selling_price;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
}
