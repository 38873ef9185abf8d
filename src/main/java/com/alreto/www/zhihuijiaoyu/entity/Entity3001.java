/*
 * Holds an enrollment-form response: a model id and a list of content groups. Each group has a
 * name, must and disable flags, and a list of fields. Each field has a type, a description,
 * required, selected and listShow flags, an attributes object with its choosable options, and a
 * value object. Only selected and the value object's fields can be set, so those are the parts of
 * the form that callers change in place before the content is sent back.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 获取报名信息（3001）：报名表的分组与选项，提交订单（3003）时 content 原样回传
 */
public class Entity3001 {

    private String message;
    private int code;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int modelId;
        private List<ContentBean> content;

        public int getModelId() {
            return modelId;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * One group of the form. must and disable apply to the whole group, while each GroupBean
         * inside it has its own required flag.
         */
        public static class ContentBean {

            private String groupName;
            private boolean must;//必填
            private boolean disable;//不启用
            private List<GroupBean> group;

            public String getGroupName() {
                return groupName;
            }

            public boolean isMust() {
                return must;
            }

            public boolean isDisable() {
                return disable;
            }

            public List<GroupBean> getGroup() {
                return group;
            }

            /**
             * One form field. attributes lists what can be chosen, and value is a separate,
             * settable object with the same fields as an option. Copying a chosen option's name,
             * value, times and price type into value records the answer.
             */
            public static class GroupBean {

                private String type;//checkbox、radio、text
                private String description;
                private boolean required;//必选
                /**
                 * The only field flag with a setter, so it is the one flag callers can change
                 * locally.
                 */
                private boolean selected;
                private boolean listShow;//在列表中显示
                private AttributesBean attributes;
                private ValueBean value;

                public String getType() {
                    return type;
                }

                public String getDescription() {
                    return description;
                }

                public boolean isRequired() {
                    return required;
                }

                public boolean isSelected() {
                    return selected;
                }

                public void setSelected(boolean selected) {
                    this.selected = selected;
                }

                public boolean isListShow() {
                    return listShow;
                }

                public AttributesBean getAttributes() {
                    return attributes;
                }

                public ValueBean getValue() {
                    return value;
                }

                /**
                 * Wraps the option list. The list is never initialized here, so it stays null
                 * unless filled.
                 */
                public static class AttributesBean {

                    private List<OptionBean> option;

                    public List<OptionBean> getOption() {
                        return option;
                    }

                    /**
                     * All option fields, including value, the times and priceType, are strings.
                     * Any numeric or date use needs parsing first.
                     */
                    public static class OptionBean {

                        private String name;
                        private String value;
                        private String startTime;
                        private String endTime;
                        private String priceType;//0 元，1 元/月，2 元/期

                        public String getName() {
                            return name;
                        }

                        public String getValue() {
                            return value;
                        }

                        public String getStartTime() {
                            return startTime;
                        }

                        public String getEndTime() {
                            return endTime;
                        }

                        public String getPriceType() {
                            return priceType;
                        }
                    }
                }

                /**
                 * Holds the field's current answer with the same fields as OptionBean. startTime
                 * and endTime have setters but no getters, so they can be written here but not
                 * read back through this class.
                 */
                public static class ValueBean {

                    private String name;
                    private String value;
                    private String startTime;
                    private String endTime;
                    private String priceType;//0 元，1 元/月，2 元/期

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getValue() {
                        return value;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }

                    public void setStartTime(String startTime) {
                        this.startTime = startTime;
                    }

                    public void setEndTime(String endTime) {
                        this.endTime = endTime;
                    }

                    public String getPriceType() {
                        return priceType;
                    }

                    public void setPriceType(String priceType) {
                        this.priceType = priceType;
                    }
                }
            }
        }
    }
}
