/*
 * Wraps the product list with the index of the chosen product and a flag for whether the payment
 * method area is shown.
 */
package com.branenex.client.views.pay.payhandler.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductContainer implements Serializable {
    @SerializedName("products")
    private List<Product> products;
    @SerializedName("select_index")
    private int selectIndex;
    /**
     * Defaults to true when the show_pay_method key is absent.
     */
    @SerializedName("show_pay_method")
    private boolean showPayMethod=true;

    public List<Product> getProducts() {
        return products;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Also rewrites flags: only the product at selectIndex becomes selected, and every other one
     * is deselected with its agreement cleared. With three products and selectIndex 1, product 1
     * is returned and products 0 and 2 get select and agree set to false. A null or empty list, or
     * an index outside it, returns null.
     */
    public Product getSelectProduct() {
        Product selectP=null;
        if (products != null&&products.size()>0) {
            for (int i=0;i<products.size();i++){
                products.get(i).setSelect(selectIndex==i);
                if(selectIndex==i){
                    selectP=products.get(i);
                }else{
                    products.get(i).setAgree(false);
                }
            }
        }
        return selectP;
    }

    public boolean isShowPayMethod() {
        return showPayMethod;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // Called to bring each product's select and agree flags in line with the new index at
        // once; its return value is ignored.
        getSelectProduct();
    }

    public void setShowPayMethod(boolean showPayMethod) {
        this.showPayMethod = showPayMethod;
    }
}
