/*
 * Trade code strings that ApiManger passes to MyHttpUtils.doNetWork to choose the server
 * operation, plus integer SMS type values.
 */
package www.yckj.com.ycpay_sdk.manger;

public class TradeCodes {
    public static String SEND_MESSAGE = "1018";  // 发送短信

    public  static String BIND_CARD = "1008";   //  绑定银行卡

    public static String EDIT_CARD_INFO = "1009"; //修改银行卡信息

    public static String UNBIND_CARD = "1010";    //解除绑定银行卡

    public static String QUERY_CARD_INFO = "1011"; //查询协议详情

    public static String ADD_NEW_ELECTRONIC_ACCOUNT = "1015"; // 添加电子账户

    public static String QUERY_OPENBANK_LIST = "1021"; // 查询支行清单

    public static String MINE_BIND_CARD_LIST = "1022";//获取绑定银行卡列表

    /**
     * The pay flow uses three codes: REQUEST_PAY, then SUER_ORDER, then QUERY_ORDER_RESULT, each
     * sent by the ApiManger method of matching purpose.
     */
    public static String REQUEST_PAY = "1012";// 请求支付

    public static String SUER_ORDER = "1013"; // 确认支付结果

    public static String QUERY_ORDER_RESULT = "1014";// 查询支付结果

    /**
     * These are ints, matching the type of getCode's smsType parameter. None of the fields here
     * are final, so any of them can be changed at runtime.
     */
    public static int GETCODE_TYPE_CREATELECTRON_ACCOUNT = 1;   // 添加电子账户

    public static int GETCODE_TYPE_SIGN_THE_CONTRACT = 4;  // 签约

    public static int GETCODE_TYPE_CANCEL_THE_CONTRACT = 5; // 解除合约

    public static int GETCODE_TYPE_MODIFY_THE_CONTRACT = 6; // 修改

    public static int GETCODE_TYPE_QUICK_PAY = 7;   // 快捷支付
}
