/*
 * Shows a three-wheel province, city and district picker filled from the area.json asset, and
 * reports the chosen names and ids through OnAddressSelectedListener. The constructor first calls
 * initJsonData, which parses the asset into options1Items and builds the parallel lists
 * options2Items and options3Items from it. Only after that does it build the picker and hand it
 * those three lists. The selection callback reads the parsed tree by wheel index, while
 * getCityNameByCode reads the same tree by id. Call show to close the soft keyboard and open the
 * picker, and dismiss to hide it.
 */
package com.module.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.reflect.TypeToken;
import com.module.common.R;
import com.module.common.util.JsonUtils;
import com.module.common.util.KeyBoardUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择对话框
 */
public class SelectAreaDialog {
    private OptionsPickerView mOptionsPickerView;
    private Activity mActivity;
    /**
     * Holds the provinces parsed from the asset; it is assigned in initJsonData and stays null
     * until the constructor has run that method.
     */
    private List<ProviceBean> options1Items;
    /**
     * Entry i is the city list of province i, the same list object taken from the parsed tree, so
     * its indices match the second wheel.
     */
    private List<ArrayList<CityBean>> options2Items = new ArrayList<>();
    /**
     * Entry [i][j] is the district list of city j in province i. A city with no districts gets a
     * one-item list holding a blank AreaBean, so the third column is never empty.
     */
    private List<List<List<AreaBean>>> options3Items = new ArrayList<>();

    /**
     * 地址选择结果回调
     */
    public interface OnAddressSelectedListener {
        /**
         * @param provinceName 省
         * @param cityName     市
         * @param areaName     区
         */
        void onAddressSelected(String provinceName, String cityName, String areaName,
                               String provinceId, String cityId, String areaId);
    }

    public SelectAreaDialog(Activity activity, final OnAddressSelectedListener listener) {
        mActivity = activity;
        // This must run before setPicker below, which takes the lists it fills.
        initJsonData(activity);
        mOptionsPickerView = new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The three wheel indices address the parallel lists directly. For a city without
                // districts, options3 is 0 and picks the blank placeholder, so area comes back as
                // an empty name with id "0".
                AreaBean provinceBean = options1Items.get(options1);
                AreaBean cityBean = options2Items.get(options1).get(options2);
                AreaBean areaBean = options3Items.get(options1).get(options2).get(options3);

                String province = provinceBean.getAreaName();
                String city = cityBean.getAreaName();
                String area = areaBean.getAreaName();

                listener.onAddressSelected(province, city, area,
                        provinceBean.getAreaId(),cityBean.getAreaId(),areaBean.getAreaId());
            }
        })
                .setSubmitText("完成")
                .setCancelText("取消")
                .setTitleBgColor(0xffffffff)
                .setTitleColor(activity.getResources().getColor(R.color.gray_43))
                .setTextColorOut(activity.getResources().getColor(R.color.text_hint))
                .setLineSpacingMultiplier(2.5f)
                .setSubmitColor(activity.getResources().getColor(R.color.blue_108EE9))
                .setCancelColor(activity.getResources().getColor(R.color.text_hint))
                .setDividerColor(activity.getResources().getColor(R.color.color_line))
                .setTextColorCenter(activity.getResources().getColor(R.color.gray_43))
                .setContentTextSize(16)
                .build();

        mOptionsPickerView.setPicker(options1Items, options2Items, options3Items);
    }

    /**
     * 显示对话框
     */
    public void show() {
        KeyBoardUtils.closeKeybord(mActivity);
        mOptionsPickerView.show();
    }


    /**
     * Turns ids back into a space-separated name by scanning the provinces, then that province's
     * cities, then that city's districts, comparing ids as strings. With province P, city C and
     * areaId "0" it gives "P C"; a matching district D gives "P C D". An unmatched district id
     * also gives "P C", a province match with no city match gives just "P", and no province match
     * gives 未知.
     */
    public String getCityNameByCode(String prvinceId, String cityId, String areaId) {

        String nameStr = "未知";
        for (int i = 0; i < options1Items.size(); i++) {
            ProviceBean mAreaBean = options1Items.get(i);
            if (mAreaBean.getAreaId().equals(prvinceId)) { //某个省
                nameStr = mAreaBean.getAreaName();
                List<CityBean> mProviceBean = options1Items.get(i).getChildAreas();
                for (int j = 0; j < mProviceBean.size(); j++) {
                    CityBean mCityBean = mProviceBean.get(j);
                    if (mCityBean.getAreaId().equals(cityId)) { //某个市
                        nameStr = nameStr + " " + mCityBean.getAreaName();
                        List<AreaBean> mCityAreaBeans = mProviceBean.get(j).getChildAreas();
                        // A city stored without districts stops here with province and city,
                        // whatever areaId holds.
                        if (mCityAreaBeans == null || mCityAreaBeans.size() == 0) {
                            return nameStr;
                        }
                        // An empty id, or "0" (the id of the blank placeholder), means no district
                        // was chosen.
                        if (TextUtils.isEmpty(areaId) || "0".equals(areaId)) { //没区就停了吧
                            return nameStr;
                        }
                        for (int k = 0; k < mCityAreaBeans.size(); k++) {
                            AreaBean areaBean = mCityAreaBeans.get(k);
                            if (areaBean.getAreaId().equals(areaId)) { //某个区
                                return nameStr + " " + areaBean.getAreaName();
                            }
                        }
                    }
                }
            }
        }
        // Reached when no district matched; the string is 未知, the province name, or the province
        // and city.
        return nameStr;
    }

    /**
     * 隐藏对话框
     */
    public void dismiss() {
        mOptionsPickerView.dismiss();
    }

    private void initJsonData(Context context) {
        String JsonData = getJson(context, "area.json");

        Type type = new TypeToken<List<ProviceBean>>() {
        }.getType();
        // Gson builds the ProviceBean objects, together with their nested city and district lists,
        // from the JSON array.
        options1Items = JsonUtils.getGson().fromJson(JsonData, type);

        // Each province's own city list is kept, so options2Items shares list objects with
        // options1Items.
        for (int i = 0; i < options1Items.size(); i++) {
            options2Items.add(options1Items.get(i).getChildAreas());
        }

        for (int i = 0; i < options1Items.size(); i++) {
            List<List<AreaBean>> provinceAreas = new ArrayList<>();
            for (int j = 0; j < options2Items.get(i).size(); j++) {
                ArrayList<AreaBean> cityAreas = options2Items.get(i).get(j).getChildAreas();
                // The blank AreaBean keeps its default name "" and id "0", which the callback and
                // getCityNameByCode treat as no district.
                if (cityAreas == null || cityAreas.size() == 0) {
                    cityAreas = new ArrayList<>();
                    cityAreas.add(new AreaBean());
                }

                provinceAreas.add(cityAreas);
            }
            options3Items.add(provinceAreas);
        }
    }

    /**
     * Reads an asset fully into memory in 1024-byte chunks and decodes the bytes with the platform
     * default charset. On IOException it prints the stack trace and returns whatever was read
     * before the failure, possibly nothing. The try-with-resources closes the stream either way.
     */
    public static String getJson(Context context, String fileName) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            AssetManager assetManager = context.getAssets();
            try (BufferedInputStream bf = new BufferedInputStream(assetManager.open(fileName))) {
                byte[] bytes = new byte[1024];
                int len;
                while ((len = bf.read(bytes)) != -1) {
                    outputStream.write(bytes, 0, len);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return outputStream.toString();
    }


    /**
     * Province node: adds its list of cities to the shared name and id fields.
     */
    private static class ProviceBean extends AreaBean {

        /**
         * 下级地区
         */
        private ArrayList<CityBean> childAreas;

        public ArrayList<CityBean> getChildAreas() {
            return childAreas;
        }

        public void setChildAreas(ArrayList<CityBean> childAreas) {
            this.childAreas = childAreas;
        }
    }

    /**
     * City node: adds its list of districts.
     */
    private static class CityBean extends AreaBean {

        /**
         * 下级地区
         */
        private ArrayList<AreaBean> childAreas;

        public ArrayList<AreaBean> getChildAreas() {
            return childAreas;
        }

        public void setChildAreas(ArrayList<AreaBean> childAreas) {
            this.childAreas = childAreas;
        }
    }

    /**
     * Holds the fields common to every level of the tree; a bare new AreaBean, such as the
     * placeholder district, keeps the defaults below.
     */
    private static class AreaBean {

        @Override
        public String toString() {
            // Returns the area name, so an entry turned into a string shows as that name.
            return areaName;
        }
        /**
         * 地区名
         */
        private String areaName = "";
        /**
         * 地区ID
         */
        private String areaId = "0";
        /**
         * 地区类型
         */
        private int areaType;
        /**
         * 父ID
         */
        private int parentAreaId;
        /**
         * 邮编
         */
        private String zip;

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public int getAreaType() {
            return areaType;
        }

        public void setAreaType(int areaType) {
            this.areaType = areaType;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public int getParentAreaId() {
            return parentAreaId;
        }

        public void setParentAreaId(int parentAreaId) {
            this.parentAreaId = parentAreaId;
        }

        public String getZip() {
            return zip;
        }

        public void setZip(String zip) {
            this.zip = zip;
        }
    }
}
