package www.yckj.com.ycpay_sdk.module.Result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 绑定银行卡列表返回结果实体类
 */

public class MyBankCardListModule {

    /**
     * code : 0
     * data : {"list":[{"id":5,"accountNo":"6200000000000000003","bankName":"农业银行","bindUserMobile":"13000000000","collectionSerialNo":"1504683354590627385748"}]}
     */

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Parcelable {
            private int id;//用户支付协议号
            private String accountNo;//银行卡号
            private String bankName;//银行名称
            private String bindUserMobile;//预留手机号
            private String collectionSerialNo;//代收流水号
            private boolean checked;//列表中是否选中

            public ListBean() {
            }

            protected ListBean(Parcel in) {
                id = in.readInt();
                accountNo = in.readString();
                bankName = in.readString();
                bindUserMobile = in.readString();
                collectionSerialNo = in.readString();
                checked = in.readByte() != 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(accountNo);
                dest.writeString(bankName);
                dest.writeString(bindUserMobile);
                dest.writeString(collectionSerialNo);
                dest.writeByte((byte) (checked ? 1 : 0));
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getAccountNo() {
                return accountNo;
            }

            public void setAccountNo(String accountNo) {
                this.accountNo = accountNo;
            }

            public String getBankName() {
                return bankName;
            }

            public void setBankName(String bankName) {
                this.bankName = bankName;
            }

            public String getBindUserMobile() {
                return bindUserMobile;
            }

            public void setBindUserMobile(String bindUserMobile) {
                this.bindUserMobile = bindUserMobile;
            }

            public String getCollectionSerialNo() {
                return collectionSerialNo;
            }

            public void setCollectionSerialNo(String collectionSerialNo) {
                this.collectionSerialNo = collectionSerialNo;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
