package cn.com.jalnenor.azdome.model.bean.cam.HiSetting;

import java.util.List;

/**
 * A Hi camera's settings menu (JSON): topics of items, each with its command, whether it is a
 * switch, and the values it can take; the resolution item lists them by front or rear camera and
 * by video or photo.
 */
public class HiSettingListBean {
    private List<MainTopicBean> MainTopic;

    public List<MainTopicBean> getMainTopic() {
        return MainTopic;
    }

    public static class MainTopicBean {
        private String SubTopic;
        private List<ItemBean> Item;

        public String getSubTopic() {
            return SubTopic;
        }

        public List<ItemBean> getItem() {
            return Item;
        }

        public static class ItemBean {
            private String Name;
            private int Cmd;
            private String Switch;
            private List<OptionBean> Option;
            private List<RecFrontBean> RecFront;
            private List<RecBackBean> RecBack;
            private List<PhotoFrontBean> PhotoFront;
            private List<PhotoBackBean> PhotoBack;

            public String getName() {
                return Name;
            }

            public int getCmd() {
                return Cmd;
            }

            public String getSwitch() {
                return Switch;
            }

            public List<OptionBean> getOption() {
                return Option;
            }

            public List<RecFrontBean> getRecFront() {
                return RecFront;
            }

            public List<RecBackBean> getRecBack() {
                return RecBack;
            }

            public List<PhotoFrontBean> getPhotoFront() {
                return PhotoFront;
            }

            public List<PhotoBackBean> getPhotoBack() {
                return PhotoBack;
            }

            /** A value the item can take. */
            public static class OptionBean {
                private String Id;

                public String getId() {
                    return Id;
                }
            }

            public static class RecFrontBean extends OptionBean {
            }

            public static class RecBackBean extends OptionBean {
            }

            public static class PhotoFrontBean extends OptionBean {
            }

            public static class PhotoBackBean extends OptionBean {
            }
        }
    }
}
