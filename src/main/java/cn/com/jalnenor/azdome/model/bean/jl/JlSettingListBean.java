package cn.com.jalnenor.azdome.model.bean.jl;

import java.io.Serializable;
import java.util.List;

/**
 * A Jieli camera's menu (its dev_desc.txt, JSON): groups of items, each a topic with its options
 * (a video size option also gives its width and height).
 */
public class JlSettingListBean implements Serializable {
    private List<MenuListBean> menu_list;

    public List<MenuListBean> getMenu_list() {
        return menu_list;
    }

    public static class MenuListBean implements Serializable {
        private List<ItemBean> item;

        public List<ItemBean> getItem() {
            return item;
        }

        public static class ItemBean implements Serializable {
            private String topic;
            private List<OptionsListBean> options_list;

            public String getTopic() {
                return topic;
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
