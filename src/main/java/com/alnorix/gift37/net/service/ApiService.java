/*
 * Declares the Retrofit endpoint contract the app uses to reach its backend, covering login and
 * member accounts, the llpay payment account, the product catalogue, the cart, orders, adverts and
 * marketing plans. Each method pairs an HTTP verb with a path relative to the base URL of the
 * Retrofit instance that implements this interface. Path prefixes are joined to method paths
 * inside the annotations. Request objects passed as @Body go through whatever converter that
 * Retrofit instance is configured with. Every result is an RxJava Observable, so the request runs
 * when a caller subscribes to it.
 */
package com.alnorix.gift37.net.service;

import com.module.common.bean.UserInfo;
import com.module.common.net.base.BaseResponse;
import com.alnorix.gift37.bean.AfterSalesDetailBean;
import com.alnorix.gift37.bean.AllSaleRoleBean;
import com.alnorix.gift37.bean.BankCardBean;
import com.alnorix.gift37.bean.BindCardApplyBean;
import com.alnorix.gift37.bean.BooleanBean;
import com.alnorix.gift37.bean.CartBean;
import com.alnorix.gift37.bean.CategoryInfoBean;
import com.alnorix.gift37.bean.ChangeRegPhoneApplyBean;
import com.alnorix.gift37.bean.ChangeRegPhoneVerifyBean;
import com.alnorix.gift37.bean.CheckShopcartBean;
import com.alnorix.gift37.bean.CreateOrderBean;
import com.alnorix.gift37.bean.DeliveryAddressBean;
import com.alnorix.gift37.bean.ExpressDetailBean;
import com.alnorix.gift37.bean.FindPasswordApplyBean;
import com.alnorix.gift37.bean.GetOrderStatusCount;
import com.alnorix.gift37.bean.GetRandomBean;
import com.alnorix.gift37.bean.GetUserInfoBean;
import com.alnorix.gift37.bean.GoodFreightBean;
import com.alnorix.gift37.bean.GoodInfoBean;
import com.alnorix.gift37.bean.GoodsListBean;
import com.alnorix.gift37.bean.HomeDataBean;
import com.alnorix.gift37.bean.HomeGoodsBean;
import com.alnorix.gift37.bean.IndustryBean;
import com.alnorix.gift37.bean.OcrInfoBean;
import com.alnorix.gift37.bean.OpenacctApplyBean;
import com.alnorix.gift37.bean.OpenacctVerifyBean;
import com.alnorix.gift37.bean.OrderDetailBean;
import com.alnorix.gift37.bean.OrderListBean;
import com.alnorix.gift37.bean.OrderPayBean;
import com.alnorix.gift37.bean.OrderResureBean;
import com.alnorix.gift37.bean.PaymentBalanceBean;
import com.alnorix.gift37.bean.PaymentBankCardBean;
import com.alnorix.gift37.bean.PlanDetailBean;
import com.alnorix.gift37.bean.PlanListBean;
import com.alnorix.gift37.bean.PlanTabBean;
import com.alnorix.gift37.bean.QueryAcctInfoBean;
import com.alnorix.gift37.bean.QueryLinkedAcctBean;
import com.alnorix.gift37.bean.QueryUserInfoBean;
import com.alnorix.gift37.bean.StringBean;
import com.alnorix.gift37.bean.StringDataBean;
import com.alnorix.gift37.bean.TradeCreateBean;
import com.alnorix.gift37.bean.UnlinkdacctIndApplyBean;
import com.alnorix.gift37.bean.ValidationSmsBean;
import com.alnorix.gift37.bean.VersionBean;
import com.alnorix.gift37.bean.WithdrawBean;
import com.alnorix.gift37.bean.req.ReqAddShopCart;
import com.alnorix.gift37.bean.req.ReqBindCardApply;
import com.alnorix.gift37.bean.req.ReqBindCardVerify;
import com.alnorix.gift37.bean.req.ReqChangeRegPhoneApply;
import com.alnorix.gift37.bean.req.ReqChangeRegPhoneVerify;
import com.alnorix.gift37.bean.req.ReqChangeShopCartAttr;
import com.alnorix.gift37.bean.req.ReqFindPasswordApply;
import com.alnorix.gift37.bean.req.ReqFindPasswordVerify;
import com.alnorix.gift37.bean.req.ReqForgetPwdChange;
import com.alnorix.gift37.bean.req.ReqForgetPwdGetMobile;
import com.alnorix.gift37.bean.req.ReqGetExpInfoByOrder;
import com.alnorix.gift37.bean.req.ReqGetRandom;
import com.alnorix.gift37.bean.req.ReqGoodsList;
import com.alnorix.gift37.bean.req.ReqLogin;
import com.alnorix.gift37.bean.req.ReqModifyUserInfo;
import com.alnorix.gift37.bean.req.ReqOpenacctApply;
import com.alnorix.gift37.bean.req.ReqOpenacctVerify;
import com.alnorix.gift37.bean.req.ReqOrderResure;
import com.alnorix.gift37.bean.req.ReqPaymentBalance;
import com.alnorix.gift37.bean.req.ReqPaymentBankcard;
import com.alnorix.gift37.bean.req.ReqPlanList;
import com.alnorix.gift37.bean.req.ReqRegister;
import com.alnorix.gift37.bean.req.ReqSaveEnterpriseInfo;
import com.alnorix.gift37.bean.req.ReqSendSmsCode;
import com.alnorix.gift37.bean.req.ReqSubmitH5Order;
import com.alnorix.gift37.bean.req.ReqSubmitOrder;
import com.alnorix.gift37.bean.req.ReqToPay;
import com.alnorix.gift37.bean.req.ReqTradeCreateConsumption;
import com.alnorix.gift37.bean.req.ReqTradeCreateRecharge;
import com.alnorix.gift37.bean.req.ReqUnlinkedAcctIndApply;
import com.alnorix.gift37.bean.req.ReqValidatePassword;
import com.alnorix.gift37.bean.req.ReqValidationSms;
import com.alnorix.gift37.bean.req.ReqVerifyCode;
import com.alnorix.gift37.bean.req.ReqWithdrawal;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * Used only by getUserInfo, giving "appAuthApi/v1/appUserInfo". login writes its path out as
     * "appAuthApi/login" without this prefix, so it has no "v1/" segment. Like every prefix here
     * it ends in "/" and has no leading slash, so joining needs no separator and the result
     * resolves under the base URL's path.
     */
    String AUTH = "appAuthApi/v1/";
    /**
     * Prefix for registration, password, SMS code, profile, delivery address, enterprise
     * authentication, role and industry calls. For example, addDeliveryAddress posts to
     * "appMemberApi/v1/deliveryAddress/save". updateDeliveryAddress sends the same
     * UserInfo.DeliveryAddress type to "deliveryAddress/editor" instead.
     */
    String MEMBER = "appMemberApi/v1/";
    /**
     * Used only by getNewAppVersion, which requests "appVersion/v1/appVersion/launch" with appType
     * and appVersion as query parameters. appType is a boxed Integer, so passing null makes
     * Retrofit omit that parameter rather than send a value.
     */
    String APP_VERSION = "appVersion/v1/";
    /**
     * Prefix for the payment account calls: card binding, registered-phone change, account
     * opening, balance, history, withdrawal, trade creation and password flows. Most of these POST
     * a request object to "llpay/v1/llpayments/...". tradecreateConsumption and
     * tradeCreateRecharge hit the same "llpayments/createTradeOrder" path and differ only in the
     * body type they send. In getBankCardBindRecords the bankCardCode value fills the
     * {bankCardCode} segment and is URL-encoded by Retrofit.
     */
    String LLPAY = "llpay/v1/";
    /**
     * Used only by authOcr. It posts a raw okhttp RequestBody, which Retrofit sends as-is without
     * any converter, so the caller sets the content type when building that body.
     */
    String OSS = "oss/v1/";
    /**
     * Prefix for goods detail, goods list, freight and category calls. category(0) requests
     * "goodsApi/v1/category/0", with the int parentId written into the path. getGoodFreight's
     * quantity and target are primitive ints, so they are always present in its query string.
     */
    String PRODUCT = "goodsApi/v1/";
    /**
     * Every cart call shares the resource path "shopcartApi/v1/appShopCartItems", and the verb
     * selects the action. POST adds an item, GET returns the cart, and DELETE with skuCodes
     * removes those items. Two suffixed variants do narrower work: PUT ".../attr" changes item
     * attributes, and DELETE ".../loseEfficacy" clears invalid items without any parameters.
     */
    String SHOPCART = "shopcartApi/v1/";
    String TRADEORDER_API = "tradeOrderApi/v1/";
    /**
     * Prefix for getHomeData and getByLabelName. getByLabelName pages its results with the int
     * parameters current and pageSize, so both are always sent.
     */
    String ADVERT_API = "advertApi/v1/";
    String MARKETING_PLAN = "marketingplanApi/v1/";
    /**
     * Used only by getExpInfoByOrder. It POSTs a request object, yet returns the same
     * ExpressDetailBean type as the GET-based getExpressDetail under TRADEORDER_API.
     */
    String POINTS_ORDER_API = "pointsOrderApi/v1/";
    /**
     * Prefix for the cart settlement page and the H5 order calls. ordersCart sends the cart id
     * list itself as the request body. memberOrderGetPayStatus and submitH5Order both take a
     * ReqSubmitH5Order body but post to different paths and return different types.
     */
    String ORDER_API = "orderApi/v1/";

    /*登录*/
    @POST("appAuthApi/login")
    Observable<StringDataBean> login(@Body ReqLogin authLogin);

    /*注册*/
    @POST(MEMBER + "auth/register")
    Observable<StringDataBean> register(@Body ReqRegister reqRegister);

    /*忘记密码获取手机号码 */
    @POST(MEMBER + "auth/forgetPassword")
    Observable<StringDataBean> forgetPwdGetMobile(@Body ReqForgetPwdGetMobile reqForgetPwdGetMobile);

    /*修改密码 */
    @POST(MEMBER + "auth/updatePassword")
    Observable<BaseResponse> changePwdForget(@Body ReqForgetPwdChange reqForgetPwdChange);

    /*发送短信验证码 */
    @POST(MEMBER + "auth/sms/send")
    Observable<BaseResponse> sendCode(@Body ReqSendSmsCode reqSendSmsCode);

    /*校验短信验证码*/
    @POST(MEMBER + "auth/verifySmsCode")
    Observable<StringDataBean> verifyCode(@Body ReqVerifyCode reqVerifyCode);

    /*获取用户信息 */
    @GET(AUTH + "appUserInfo")
    Observable<GetUserInfoBean> getUserInfo();

    /*获取新版本 */
    @GET(APP_VERSION + "appVersion/launch")
    Observable<VersionBean> getNewAppVersion(
            @Query("appType") Integer appType,
            @Query("appVersion") String appVersion);

    /*添加认证链接银行卡申请接口*/
    @POST(LLPAY + "llpayments/individualBindCardApply")
    Observable<BindCardApplyBean> bindcardApply(@Body ReqBindCardApply reqBindCardApply);

    /*添加认证链接银行卡确认接口*/
    @POST(LLPAY + "llpayments/individualBindCardVerify")
    Observable<BaseResponse> bindcardVerify(@Body ReqBindCardVerify reqBindCardVerify);

    /*修改注册手机申请接口*/
    @POST(LLPAY + "llpayments/changeRegphoneApply")
    Observable<ChangeRegPhoneApplyBean> changeRegPhoneApply(@Body ReqChangeRegPhoneApply reqChangeRegPhoneApply);

    /*修改注册手机确认接口*/
    @POST(LLPAY + "llpayments/changeRegphoneVerify")
    Observable<BaseResponse> changeRegPhoneVerify(@Body ReqChangeRegPhoneVerify reqChangeRegPhoneVerify);

    /*查询绑卡记录接口*/
    @GET(LLPAY + "bankCardBindRecords/{bankCardCode}")
    Observable<StringBean> getBankCardBindRecords(@Path("bankCardCode") String bankCardCode);

    /*交易系统账户交易明细查询接口*/
    @GET(LLPAY + "paymentAccountHistorys/page")
    Observable<ChangeRegPhoneVerifyBean> paymentAccountHistorys(@Query("beginTime") String beginTime,
                                                                @Query("endTime") String endTime,
                                                                @Query("fundDirection") String fundDirection,
                                                                @Query("pageNo") String pageNo,
                                                                @Query("pageSize") String pageSize);

    /*交易系统账户余额查询接口*/
    @POST(LLPAY + "llpayments/paymentBalance")
    Observable<PaymentBalanceBean> paymentBalance(@Body ReqPaymentBalance reqPaymentBalance);

    /*平台绑定银行卡记录查询接口*/
    @POST(LLPAY + "llpayments/paymentBankCard")
    Observable<PaymentBankCardBean> paymentBankcard(@Body ReqPaymentBankcard reqPaymentBankcard);

    /*修改密码短信验证接口*/
    @POST(LLPAY + "llpayments/validationSms")
    Observable<ValidationSmsBean> validationSms(@Body ReqValidationSms reqValidationSms);

    /*修改密码验证原密码接口*/
    @POST(LLPAY + "llpayments/validatePassword")
    Observable<BaseResponse> validatePassword(@Body ReqValidatePassword reqValidatePassword);

    /*取现接口*/
    @POST(LLPAY + "llpayments/withDrawal")
    Observable<WithdrawBean> withdrawal(@Body ReqWithdrawal reqWithdrawal);

    /*取现交易创建接口*/
    @POST(LLPAY + "llpayments/createTradeOrder")
    Observable<TradeCreateBean> tradecreateConsumption(@Body ReqTradeCreateConsumption reqTradeCreateConsumption);

    /**
     * The path is written out rather than built from LLPAY, so this request goes to
     * "llpay/lianlian/getbankcard" without the "v1/" segment. The card number travels as the
     * bankcard query parameter, and Retrofit omits that parameter when the argument is null.
     */
    @GET("llpay/lianlian/getbankcard")
    Observable<BankCardBean> getbankcard(@Query("bankcard") String bankcard);

    /*充值交易创建接口*/
    @POST(LLPAY + "llpayments/createTradeOrder")
    Observable<TradeCreateBean> tradeCreateRecharge(@Body ReqTradeCreateRecharge reqTradeCreateRecharge);

    /*查询用户信息 */
    @GET(LLPAY + "llpayments/queryUserInfo")
    Observable<QueryUserInfoBean> queryUserinfo(@Query("userType") String userId);

    /*查询已开通银行账户信息 */
    @GET(LLPAY + "llpayments/queryAccountInfo")
    Observable<QueryAcctInfoBean> queryAcctinfo(@Query("userType") String userId);

    /*个人开户申请接口*/
    @POST(LLPAY + "llpayments/individualOpenAccount")
    Observable<OpenacctApplyBean> openacctApply(@Body ReqOpenacctApply reqOpenacctApply);

    /*个人开户验证接口*/
    @POST(LLPAY + "llpayments/individualOpenAccounttVerify")
    Observable<OpenacctVerifyBean> openacctVerify(@Body ReqOpenacctVerify reqOpenacctVerify);

    /*获取随机数接口*/
    @POST(LLPAY + "llpayments/getRandom")
    Observable<GetRandomBean> getRandom(@Body ReqGetRandom reqGetRandom);

    /*商家认证上传三证接口*/
    @POST(OSS + "enterpriseBusinessLicenseRecognitions")
    Observable<OcrInfoBean> authOcr(@Body RequestBody fileStream);

    /*查询已关联的银行账户接口*/
    @GET(LLPAY + "llpayments/queryLinkedAccount")
    Observable<QueryLinkedAcctBean> queryLinkedacct();

    /*查找平台账户 密码申请接口*/
    @POST(LLPAY + "llpayments/findPasswordApply")
    Observable<FindPasswordApplyBean> findPasswordApply(@Body ReqFindPasswordApply reqFindPasswordApply);

    /*查找平台账户 密码验证确认接口*/
    @POST(LLPAY + "llpayments/findPasswordVerify")
    Observable<StringBean> findPasswordVerify(@Body ReqFindPasswordVerify reqFindPasswordVerify);

    /*未关联银行账户个人签约接口*/
    @POST(LLPAY + "llpayments/unlinkedAccountIndividualApply")
    Observable<UnlinkdacctIndApplyBean> unlinkedacctIndApply(@Body ReqUnlinkedAcctIndApply reqUnlinkedAcctIndApply);

    /*获取商城首页数据*/
    @GET(ADVERT_API + "advert/home")
    Observable<HomeDataBean> getHomeData();

    /*积分产品推荐列表*/
    @GET(ADVERT_API + "advert/getByLabelName")
    Observable<HomeGoodsBean> getByLabelName(@Query("labelName") String labelName,
                                             @Query("current") int current,
                                             @Query("pageSize") int pageSize);

    /*获取营销活动Tab*/
    @POST(MARKETING_PLAN + "marketingplanCategory/list")
    Observable<PlanTabBean> getPlanTab(@Query("activityId") String activityId);

    /*更新用户资料*/
    @POST(MEMBER + "auth/modifyUser")
    Observable<BaseResponse> modifyUserInfo(@Body ReqModifyUserInfo reqModifyUserInfo);

    /*营销活动列表*/
    @POST(MARKETING_PLAN + "marketingplanContent/list")
    Observable<PlanListBean> getPlanList(@Body ReqPlanList reqPlanList);

    /*获取营销活动详情*/
    @GET(MARKETING_PLAN + "marketingplanContent/detail")
    Observable<PlanDetailBean> getPlanDetail(@Query("id") String id);

    /*获取商品详情*/
    @GET(PRODUCT + "goods/detail/{goodsId}")
    Observable<GoodInfoBean> getGoodDetail(@Path("goodsId") String goodsId);

    /*商品列表*/
    @POST(PRODUCT + "goods/list")
    Observable<GoodsListBean> getGoodsList(@Body ReqGoodsList reqGoodsList);

    /*获取商品运费*/
    @GET(PRODUCT + "goods/freight/get")
    Observable<GoodFreightBean> getGoodFreight(@Query("addressId") String addressId,
                                               @Query("expressId") String expressId,
                                               @Query("quantity") int quantity,
                                               @Query("skuCode") String skuCode,
                                               @Query("target") int target);

    /*添加购物车，加入购物车*/
    @POST(SHOPCART + "appShopCartItems")
    Observable<BaseResponse> addShopCart(@Body ReqAddShopCart reqAddShopCart);

    /*修改购物车商品属性*/
    @PUT(SHOPCART + "appShopCartItems/attr")
    Observable<BaseResponse> changeShopCartAttr(@Body ReqChangeShopCartAttr reqChangeShopCartAttr);

    /*查询购物车内所选商品 Api*/
    @GET(SHOPCART + "appShopCartItems/settlementCheck")
    Observable<CheckShopcartBean> checkShopCart(@Query("skuCodes") List<String> skuCodes);

    /*删除/清空失效商品*/
    @DELETE(SHOPCART + "appShopCartItems/loseEfficacy")
    Observable<BaseResponse> clearLoseEfficacy();

    /*查询购物车*/
    @GET(SHOPCART + "appShopCartItems")
    Observable<CartBean> getShopCartItems();

    /*批量删除购物车*/
    @DELETE(SHOPCART + "appShopCartItems")
    Observable<BaseResponse> deleteShopCart(@Query("skuCodes") List<String> skuCodes);

    /*结算页*/
    @POST(TRADEORDER_API + "appTradeOrder/rightNowBuy")
    Observable<OrderResureBean> rightNowBuy(@Body ReqOrderResure reqOrderResure);

    /*访问结算页*/
    @POST(ORDER_API + "orders/cart")
    Observable<OrderResureBean> ordersCart(@Body ArrayList<String> cartIds);

    /*购物车订单提交*/
    @POST(TRADEORDER_API + "appTradeOrder/submitOrder")
    Observable<CreateOrderBean> submitOrder(@Body ReqSubmitOrder reqTradeOrder);

    /*获取用户物流地址*/
    @GET(MEMBER + "deliveryAddress/view")
    Observable<DeliveryAddressBean> getDeliveryAddress();

    /*新增收货地址*/
    @POST(MEMBER + "deliveryAddress/save")
    Observable<BaseResponse> addDeliveryAddress(@Body UserInfo.DeliveryAddress reqDeliveryAddress);

    /*编辑收货地址*/
    @POST(MEMBER + "deliveryAddress/editor")
    Observable<BaseResponse> updateDeliveryAddress(@Body UserInfo.DeliveryAddress reqDeliveryAddress);

    /*获取商品分类*/
    @GET(PRODUCT + "category/{parentId}")
    Observable<CategoryInfoBean> category(@Path("parentId") int parentId);

    /*获取订单状态数量*/
    @GET(TRADEORDER_API + "appTradeOrder/getOrderCount")
    Observable<GetOrderStatusCount> getOrderStatusCount();

    /*获取订单列表*/
    @GET(TRADEORDER_API + "appTradeOrder/list")
    Observable<OrderListBean> getTradeOrderList(@Query("keyWord") String keyWord,
                                                @Query("pageNo") int pageNo,
                                                @Query("pageSize") int pageSize,
                                                @Query("status") String status);

    /*获取售后列表*/
    @GET(TRADEORDER_API + "appRefundOrder/list")
    Observable<OrderListBean> getAfterSaleList(@Query("keyWord") String keyWord,
                                               @Query("pageNo") int pageNo,
                                               @Query("pageSize") int pageSize,
                                               @Query("refundStatus") String status);

    /*查看物流*/
    @GET(TRADEORDER_API + "appTradeOrder/express")
    Observable<ExpressDetailBean> getExpressDetail(@Query("orderNo") String orderNo);

    /*查看物流*/
    @POST(POINTS_ORDER_API + "points/web/order/merchant/getExpInfoByOrder")
    Observable<ExpressDetailBean> getExpInfoByOrder(@Body ReqGetExpInfoByOrder reqGetExpInfoByOrder);

    /*订单详情*/
    @GET(TRADEORDER_API + "appTradeOrder/getOrderDetail/{orderNo}")
    Observable<OrderDetailBean> getOrderDetail(@Path("orderNo") String orderNo);

    /*H5订单获取支付状态*/
    @POST(ORDER_API + "memberOrder/getPayStatus")
    Observable<StringBean> memberOrderGetPayStatus(@Body ReqSubmitH5Order goodOrderBean);

    /*H5创建订单*/
    @POST(ORDER_API + "memberOrder/submitOrder")
    Observable<OrderPayBean> submitH5Order(@Body ReqSubmitH5Order goodOrderBean);

    /*订单查询*/
    @GET(TRADEORDER_API + "tradeOrderNotify/orderQuery")
    Observable<BooleanBean> getOrderQuery(@Query("payType") String payType,
                                          @Query("tradeNo") String tradeNo);

    /*H5发起支付*/
    @POST(TRADEORDER_API + "appTradeOrder/pay")
    Observable<StringBean> toPay(@Body ReqToPay reqToPay);

    /*取消订单*/
    @POST(TRADEORDER_API + "appTradeOrder/cancelBuy/{orderNo}")
    Observable<BaseResponse> cancelOrder(@Path("orderNo") String orderNo);

    /*删除订单*/
    @POST(TRADEORDER_API + "appTradeOrder/deleteOrder/{orderNo}")
    Observable<BaseResponse> deleteOrder(@Path("orderNo") String orderNo);

    /*确认订单*/
    @POST(TRADEORDER_API + "appTradeOrder/confirmTheGoods/{orderNo}")
    Observable<BaseResponse> confirmOrder(@Path("orderNo") String orderNo);

    /*获取售后详情*/
    @GET(TRADEORDER_API + "appRefundOrder/refundOrderDetail/{orderNo}")
    Observable<AfterSalesDetailBean> getRefundOrderDetail(@Path("orderNo") String orderNo);

    /*获取购物车商品数*/
    @GET(SHOPCART + "appShopCartItems/totalQuantity")
    Observable<StringBean> getShopCartQuantity();

    /*保存企业认证信息*/
    @POST(MEMBER + "authentication/enterprise/save")
    Observable<BaseResponse> saveEnterpriseInfo(@Body ReqSaveEnterpriseInfo reqSaveEnterpriseInfo);

    /*获取所有销售角色*/
    @GET(MEMBER + "memberRole/getAllRole")
    Observable<AllSaleRoleBean> getAllSaleRole();

    /*获取所有行业*/
    @GET(MEMBER + "authentication/industry/list")
    Observable<IndustryBean> getIndustryList();
}
