/*
 * Response for a home screen: top-level banners, navigation icons, waterfall labels and a list of
 * column sections. Each column is a MultiItemEntity whose getItemType maps the string detailType
 * to an int layout type for a multi-type adapter. The setters on detailType, banners and navbars
 * let client code wrap the top-level lists into columns of their own.
 */
package com.alnorix.gift37.bean;

import com.module.common.net.base.BaseResponse;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeDataBean extends BaseResponse<HomeDataBean.HomeDataInfo> {

    public static class HomeDataInfo {
        /**
         * Each list stays null when the payload omits it.
         */
        private List<BannersBean> banners;
        private List<NavbarsBean> navbars;
        private List<ColumnListBean> columnList;
        private List<WaterFallLabelNamesBean> waterFallLabelNames;

        public List<BannersBean> getBanners() {
            return banners;
        }

        public List<NavbarsBean> getNavbars() {
            return navbars;
        }

        public List<ColumnListBean> getColumnList() {
            return columnList;
        }

        public List<WaterFallLabelNamesBean> getWaterFallLabelNames() {
            return waterFallLabelNames;
        }

        public static class BannersBean {
            private String bannerImg;
            private String bgColor;
            /**
             * Both ints read 0 when the payload omits them, so 0 cannot be told apart from a
             * missing value.
             */
            private int jumpType;
            private int chooseType;
            private String typeId;

            public String getBannerImg() {
                return bannerImg;
            }

            public String getBgColor() {
                return bgColor;
            }

            public int getJumpType() {
                return jumpType;
            }

            public int getChooseType() {
                return chooseType;
            }

            public String getTypeId() {
                return typeId;
            }
        }

        /**
         * Same jump fields as BannersBean, plus a name and image.
         */
        public static class NavbarsBean {
            private String navbarName;
            private String navbarImg;
            private int jumpType;
            private int chooseType;
            private String typeId;

            public String getNavbarName() {
                return navbarName;
            }

            public String getNavbarImg() {
                return navbarImg;
            }

            public int getJumpType() {
                return jumpType;
            }

            public int getChooseType() {
                return chooseType;
            }

            public String getTypeId() {
                return typeId;
            }
        }

        /**
         * A main title and a subtitles value, both single strings.
         */
        public static class WaterFallLabelNamesBean {
            private String mainTitle;
            private String subtitles;

            public String getMainTitle() {
                return mainTitle;
            }

            public String getSubtitles() {
                return subtitles;
            }
        }

        /**
         * Carries three optional lists; which one a layout reads follows from getItemType.
         */
        public static class ColumnListBean implements MultiItemEntity {
            private String advertAllId;
            private String columnName;
            private String detailType;
            private String indexTagName;
            private List<ListBean> list;
            private List<BannersBean> banners;
            private List<NavbarsBean> navbars;

            public String getAdvertAllId() {
                return advertAllId;
            }

            public String getColumnName() {
                return columnName;
            }

            public String getDetailType() {
                return detailType;
            }

            /**
             * Lets client-built columns take the "10" or "11" types.
             */
            public void setDetailType(String detailType) {
                this.detailType = detailType;
            }

            public String getIndexTagName() {
                return indexTagName;
            }

            public List<ListBean> getList() {
                return list;
            }

            public List<BannersBean> getBanners() {
                return banners;
            }

            /**
             * Together with setNavbars, lets one column carry the top-level banner or icon list.
             */
            public void setBanners(List<BannersBean> banners) {
                this.banners = banners;
            }

            public List<NavbarsBean> getNavbars() {
                return navbars;
            }

            public void setNavbars(List<NavbarsBean> navbars) {
                this.navbars = navbars;
            }

            // "10" banner row, "11" icon grid (both built on the client), "0" recommended, "1" new goods, "2" plans
            @Override
            public int getItemType() {
                // Calling equals on the literal lets a null detailType reach -1 without an
                // exception; "0" gives 3 and "7" gives -1.
                if ("10".equals(detailType)) {
                    return 1;
                } else if ("11".equals(detailType)) {
                    return 2;
                } else if ("0".equals(detailType)) {
                    return 3;
                } else if ("1".equals(detailType)) {
                    return 4;
                } else if ("2".equals(detailType)) {
                    return 5;
                }
                // Covers unknown or null detailType, so a new server code needs a branch here
                // before it gets its own layout type.
                return -1;
            }

            /**
             * One entry inside a column; prices, target and popularity are all strings, so numeric
             * use needs parsing.
             */
            public static class ListBean {
                private String id;
                private String goodsId;
                private String goodsName;
                private String goodsImg;
                private String honorPrice;
                private String standardPrice;
                private String procurementTarget;
                private String titleName;
                private String marketingplanPic;
                private String popularityIndex;

                public String getId() {
                    return id;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public String getGoodsImg() {
                    return goodsImg;
                }

                public String getHonorPrice() {
                    return honorPrice;
                }

                public String getStandardPrice() {
                    return standardPrice;
                }

                public String getProcurementTarget() {
                    return procurementTarget;
                }

                public String getTitleName() {
                    return titleName;
                }

                public String getMarketingplanPic() {
                    return marketingplanPic;
                }

                public String getPopularityIndex() {
                    return popularityIndex;
                }
            }
        }
    }
}
