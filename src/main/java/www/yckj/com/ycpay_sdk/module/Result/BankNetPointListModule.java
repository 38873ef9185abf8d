package www.yckj.com.ycpay_sdk.module.Result;

/**
 * 银行网点查询返回结果实体类
 */

public class BankNetPointListModule {
    /*
        {
	    "code": "0",
	    "message": "银行支行列表",
	    "tradeCode": "query-bank-net-point-list",
	    "tradeTime": "2017-10-20 09:11:00",
	    "sign": "2BAB9F7724726691B5EEE1D5BC0DF118",
	    "data": [{
			"accountBranchName": "渭一路支行",
			"accountbananchId": "1553",
			"accountAddress": "东风渭河大道119号"
		}]
}
    * */
}
