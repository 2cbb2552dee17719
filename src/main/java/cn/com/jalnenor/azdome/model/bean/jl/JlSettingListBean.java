package cn.com.jalnenor.azdome.model.bean.jl;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A Jieli camera's menu (its dev_desc.txt, JSON): titled groups of items, each a topic that is
 * switched or has options (a video size option also gives its width and height).
 */
public class JlSettingListBean implements Serializable {
    private List<MenuListBean> menu_list;

    public List<MenuListBean> getMenu_list() {
        return menu_list;
    }

    public static class MenuListBean implements Serializable {
        private String title;
        private List<ItemBean> item;

        public String getTitle() {
            return title;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public static class ItemBean implements Serializable {
            private String topic;
            /** "1" for an item that is switched on and off. */
            @SerializedName("switch")
            private String switchFlag;
            private List<OptionsListBean> options_list;

            public String getTopic() {
                return topic;
            }

            public String getSwitch() {
                return switchFlag;
            }

            public List<OptionsListBean> getOptions_list() {
                return options_list;
            }

            public static class OptionsListBean implements Serializable {
                private String name;
                private String index;
                private String w;
                private String h;

                public String getName() {
                    return name;
                }

                public String getIndex() {
                    return index;
                }

                public String getW() {
                    return w;
                }

                public String getH() {
                    return h;
                }
            }
        }
    }
}
