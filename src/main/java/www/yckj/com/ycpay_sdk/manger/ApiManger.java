/*
 * Builds a JSON request body for each payment operation and sends it through
 * MyHttpUtils.doNetWork, together with a trade code from TradeCodes and the caller's
 * NormalCallBack. getInstence has to be called before any request method, because the requests use
 * the static context it stores. Bodies are made either by putting fields one by one or by
 * serializing a request module with Gson and parsing the result back into a JSONObject.
 */
package www.yckj.com.ycpay_sdk.manger;

import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import www.yckj.com.ycpay_sdk.callback.NormalCallBack;
import www.yckj.com.ycpay_sdk.module.Request.RqEditCardInfoModule;
import www.yckj.com.ycpay_sdk.module.Request.RqOrderSureModule;
import www.yckj.com.ycpay_sdk.module.Request.RqSendPayRequestModule;
import www.yckj.com.ycpay_sdk.module.Request.UserPaymentProtocolModule;
import www.yckj.com.ycpay_sdk.presenter.OrderSureImpl;
import www.yckj.com.ycpay_sdk.utils.MyHttpUtils;

public class ApiManger {
    /**
     * Read once when the class loads, from the ycpay.server system property with a built-in
     * default; the field is static and not final, so it can also be reassigned at runtime.
     */
    public static String BASE_URL = System.getProperty("ycpay.server", "https://pay.example/ycPay/app/zheShang/trade");


    private static ApiManger apiManger = null;
    private  static Context context;

    public static ApiManger getInstence(Context mcontext) {
        // The context is replaced on every call, even after the instance exists, and only the
        // application context is kept, so no short-lived component is retained.
        context = mcontext.getApplicationContext();
        if (apiManger == null) {
            apiManger = new ApiManger();
        }
        return apiManger;
    }

   public void getCode(String mobile,int smsType,int userPaymentProtocolId, NormalCallBack normalCallBack){
       JSONObject jsonObject  = new JSONObject();

        // A JSONException here is only printed, and the request is still sent with whatever fields
        // were put before the failure.
        try {
            jsonObject.put("mobile",mobile);
            jsonObject.put("smsType",smsType);
            jsonObject.put("userPaymentProtocolId",userPaymentProtocolId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

       MyHttpUtils.doNetWork(context, TradeCodes.SEND_MESSAGE,jsonObject,normalCallBack);
   }

   public void addNewBankCard(String mobileCode,String mobileSerial,UserPaymentProtocolModule module,NormalCallBack normalCallBack){
       JSONObject jsonObject  = new JSONObject();

       try {
           jsonObject.put("mobileCode",mobileCode);
           jsonObject.put("mobileSerial",mobileSerial);
           // The module goes through Gson and is parsed back so that it nests under
           // userPaymentProtocol as a JSON object, not as a quoted string.
           jsonObject.put("userPaymentProtocol",new JSONObject(new Gson().toJson(module)));
       } catch (JSONException e) {
           e.printStackTrace();
       }

       MyHttpUtils.doNetWork(context, TradeCodes.BIND_CARD,jsonObject,normalCallBack);
   }

   public void unbindBankCard(String mobileCode,String mobileSerial,String newExtension,int userPaymentProtocolId,NormalCallBack normalCallBack){
       JSONObject jsonObject  = new JSONObject();
       try {
           jsonObject.put("mobileCode",mobileCode);
           jsonObject.put("mobileSerial",mobileSerial);
           jsonObject.put("newExtension",newExtension);
           jsonObject.put("userPaymentProtocolId",userPaymentProtocolId);
       } catch (JSONException e) {
           e.printStackTrace();
       }

       MyHttpUtils.doNetWork(context, TradeCodes.UNBIND_CARD,jsonObject,normalCallBack);
   }

   public void editBnakCardInfo(RqEditCardInfoModule module,NormalCallBack normalCallBack){
       JSONObject jsonObject  = new JSONObject();
       MyHttpUtils.doNetWork(context, TradeCodes.EDIT_CARD_INFO,jsonObject,normalCallBack);
   }

   public void queryCardInfo(String extension,int userPaymentProtocolId,NormalCallBack normalCallBack){
       JSONObject jsonObject  = new JSONObject();
       MyHttpUtils.doNetWork(context, TradeCodes.QUERY_CARD_INFO,jsonObject,normalCallBack);
   }

   public void addNewElectronicAccount(String mobileCode,String mobileSerial,UserPaymentProtocolModule module,NormalCallBack normalCallBack){
       JSONObject jsonObject  = new JSONObject();
       MyHttpUtils.doNetWork(context, TradeCodes.ADD_NEW_ELECTRONIC_ACCOUNT,jsonObject,normalCallBack);
   }


   public void queryOpenBankList(String bankType,String branchName,String cityCode,NormalCallBack normalCallBack){
       JSONObject jsonObject  = new JSONObject();
       MyHttpUtils.doNetWork(context, TradeCodes.QUERY_OPENBANK_LIST,jsonObject,normalCallBack);
   }

   /**
    * Sends the identity card and mobile under the same key names as the fields kept in
    * AccessManger.
    */
   public void MyBankCardInfo(String systemUserIdentityCard,String systemUserMobile,NormalCallBack normalCallBack){
       JSONObject jsonObject  = new JSONObject();
       try {
           jsonObject.put("systemUserIdentityCard",systemUserIdentityCard);
           jsonObject.put("systemUserMobile",systemUserMobile);
       } catch (JSONException e) {
           e.printStackTrace();
       }

       MyHttpUtils.doNetWork(context, TradeCodes.MINE_BIND_CARD_LIST,jsonObject,normalCallBack);
   }

    /**
     * 请求支付
     * @param module
     * @param normalCallBack
     */
   public void requestPay(RqSendPayRequestModule module,NormalCallBack normalCallBack){
       JSONObject jsonObject  = null;

       try {
           // The whole module becomes the top-level body. If the Gson output fails to parse,
           // jsonObject stays null and that null is what doNetWork receives.
           jsonObject = new JSONObject(new Gson().toJson(module).toString());
       } catch (JSONException e) {
           e.printStackTrace();
       }

       MyHttpUtils.doNetWork(context, TradeCodes.REQUEST_PAY,jsonObject,normalCallBack);
   }

    /**
     * 确认支付
     * @param module
     * @param normalCallBack
     */
   public void orderSure(RqOrderSureModule module, NormalCallBack<OrderSureImpl> normalCallBack){
       JSONObject jsonObject = null;
       try {
           jsonObject = new JSONObject(new Gson().toJson(module).toString());
       } catch (JSONException e) {
           e.printStackTrace();
       }
       MyHttpUtils.doNetWork(context, TradeCodes.SUER_ORDER,jsonObject,normalCallBack);
   }

   /**
    * Both the payment trade number and the system order code go in one body under the
    * QUERY_ORDER_RESULT trade code.
    */
   public void queryPayResult(String payTradeNo,String systemOrderCode,NormalCallBack normalCallBack){
       JSONObject jsonObject  = new JSONObject();
       try {
           jsonObject.put("payTradeNo",payTradeNo);
           jsonObject.put("systemOrderCode",systemOrderCode);
       } catch (JSONException e) {
           e.printStackTrace();
       }

       MyHttpUtils.doNetWork(context, TradeCodes.QUERY_ORDER_RESULT,jsonObject,normalCallBack);
   }


}
