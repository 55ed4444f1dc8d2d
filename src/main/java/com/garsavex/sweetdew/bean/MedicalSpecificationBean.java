/*
 * Describes one drug's detail: a self-defined name, a specification name, a shop price, name/spec
 * pairs and product images.
 */
package com.garsavex.sweetdew.bean;

import java.util.List;

/**
 * 药品详情
 */
public class MedicalSpecificationBean {

    private String selfDefineName;
    private String specificationName;
    private double shopPrice;
    /**
     * Each spec pairs a label with its value, kept in list order.
     */
    private List<SpecsBean> specs;
    /**
     * Each image entry wraps one imgUrl string.
     */
    private List<ProductImgBean> productImg;

    public String getSelfDefineName() {
        return selfDefineName;
    }

    public String getSpecificationName() {
        return specificationName;
    }

    public double getShopPrice() {
        return shopPrice;
    }

    public List<SpecsBean> getSpecs() {
        return specs;
    }

    public List<ProductImgBean> getProductImg() {
        return productImg;
    }

    public static class SpecsBean {

        private String name;
        private String spec;

        public String getName() {
            return name;
        }

        public String getSpec() {
            return spec;
        }
    }

    public static class ProductImgBean {

        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
