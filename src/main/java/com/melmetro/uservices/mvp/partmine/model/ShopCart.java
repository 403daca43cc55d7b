/*
 * Keeps a spare-parts cart as CartSpare entries matched by spare id, with a running unit count and
 * total price; addShoppingSingle, subShoppingSingle and clear update all three together, so
 * changes made through getCartSpares directly leave the totals stale.
 */
package com.melmetro.uservices.mvp.partmine.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */

public class ShopCart implements Serializable {
    @SerializedName("shoppingAccount")
    private int shoppingAccount = 0;
    @SerializedName("shoppingTotalPrice")
    private double shoppingTotalPrice = 0;
    @SerializedName("cartSpares")
    private List<CartSpare> cartSpares = new ArrayList<>();

    public ShopCart() {
    }

    public List<CartSpare> getCartSpares() {
        return cartSpares;
    }

    /**
     * Linear search by id that returns 0 when the spare is absent; id must not be null, since
     * equals is called on it.
     */
    public int getSpareCount(String id) {
        for(int i=0;i<cartSpares.size();i++) {
            if(id.equals(cartSpares.get(i).getModel().getId())) {
                return cartSpares.get(i).getCount();
            }
        }
        return 0;
    }

    public int getShoppingAccount() {
        return shoppingAccount;
    }

    public double getShoppingTotalPrice() {
        return shoppingTotalPrice;
    }

    public boolean addShoppingSingle(SpareApplyChildModel dish) {
        int position = -1;
        int count = 0;
        for(int i=0;i<cartSpares.size();i++) {
            if(dish.getId().equals(cartSpares.get(i).getModel().getId())) {
                position = i;
                count = cartSpares.get(i).getCount();
                break;
            }
        }
        if(position != -1) {
            cartSpares.get(position).setCount(count + 1);
        } else {
            cartSpares.add(new CartSpare(dish, 1));
        }

        // Parses market_value for each added unit, so a null or non-numeric value throws after the
        // count was already raised. Example: adding a spare priced "12.5" twice gives one entry
        // with count 2, a total of 25.0 and shoppingAccount 2.
        shoppingTotalPrice += Double.parseDouble(dish.getMarket_value());
        shoppingAccount ++;
        return true;
    }

    public boolean subShoppingSingle(SpareApplyChildModel dish) {
        int position = -1;
        int count = 0;
        for(int i=0;i<cartSpares.size();i++) {
            if(dish.getId().equals(cartSpares.get(i).getModel().getId())) {
                position = i;
                count = cartSpares.get(i).getCount();
                break;
            }
        }
        // A spare not in the cart leaves count at 0, so the call returns false and nothing
        // changes.
        if(count == 0) {
            return false;
        }
        if(position==-1){
            return false;
        }
        cartSpares.get(position).setCount(count - 1);
        // An entry whose count reaches 0 is removed, so the list holds only positive counts.
        if(cartSpares.get(position).getCount() == 0) {
            cartSpares.remove(position);
        }

        shoppingTotalPrice -= Double.parseDouble(dish.getMarket_value());
        shoppingAccount --;
        return true;
    }

    public void clear() {
        shoppingAccount = 0;
        shoppingTotalPrice = 0;
        cartSpares.clear();
    }
}
