/*
 * Supplies a fixed catalogue of twelve Item entries, each built from a number, two strings and a
 * drawable resource. get() returns a new Shop on every call, and each new Shop opens the "shop"
 * preferences file through App.getInstance().
 */
package com.telvilor.myapplication.shop;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvilor.myapplication.App;
import com.telvilor.myapplication.R;

import java.util.Arrays;
import java.util.List;

public class Shop {

    private static final String STORAGE = "shop";

    /**
     * This runs on every construction, so App.getInstance() must already return a usable Context
     * before Shop.get() is called.
     */
    private SharedPreferences storage = App.getInstance().getSharedPreferences(STORAGE, Context.MODE_PRIVATE);

    public static Shop get() {
        return new Shop();
    }

    private Shop(){
    }

    /**
     * Builds a new list on each call. Arrays.asList gives a fixed-size list, so add or remove
     * throws UnsupportedOperationException, though set works. Ids run from 1 to 12 in order.
     */
    public List<Item> getData() {
        return Arrays.asList(
                new Item(1, "Everyday Candle", "News channels", R.drawable.cshop1),
                new Item(2, "Small Porcelain Bowl", "Movies and Series", R.drawable.cshop2),
                new Item(3, "Favourite Board", "Documentary channels", R.drawable.cshop3),
                new Item(4, "Earthenware Bowl", "Sports channels", R.drawable.cshop4),
                new Item(5, "Porcelain Dessert Plate", "Cooking channels", R.drawable.cshop5),
                new Item(6, "Detailed Rolling Pin", "Kids channels", R.drawable.cshop6),
                new Item(7, "Detailed Rolling Pin", "Religious channels", R.drawable.cshop7),
                new Item(8,"Locked","Algerian channels",R.drawable.cshop9),
                new Item(9,"Locked","Moroccan channels",R.drawable.cshop10),
                new Item(10,"Locked","Egyptian channels",R.drawable.cshop11),
                new Item(11,"Locked","New channels",R.drawable.cshop12),

                new Item(12,"Locked","Left channels",R.drawable.cshop13)




        );
    }
}
