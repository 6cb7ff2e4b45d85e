package best.carrier.android.Beans;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import best.carrier.android.R;

/**
 * Carrier profile. The field groups below apply to individual drivers, fleets and logistics
 * companies respectively.
 */
public class CarrierInfo implements Serializable {
	public boolean needSignFlag;   // 是否主账号
	public boolean bindUserFlag;   // 是否存在主账号
	public boolean subscribeLineFlag;    // 是否已订阅
	public String registerTime; // 注册时间
	public String remark;   // 备注
	public String auditStatus; // 审核状态
	public String carrierType; // 承运方类型
	public String name; // 名字
	public String carrierPhone; // 承运商联系方式
	public String  carrierName; // carrierId 名字
	/**
	 * Kept as a String here, while Account.carrierId is an int.
	 */
	public String  carrierId; // carrierId
	public String type;
	public String cityId;
	public String cityName;
	public String company; // 所属公司
	public boolean invoiceFlag; //是否开具发票
	public boolean brotherFlag;//是否存在兄弟账号
	
	/** 个体司机 信息*/
	public String cardPhoto; // 行车本照片
	public String identityFrontPhoto; // 身份证正面
	public String identityBackPhoto;  //身份证反面
	/**
	 * Starts at -1 until set, so "not yet known" differs from zero vehicles.
	 */
	public int vehicleCount = -1; // 车辆数量
	public String idCard; // 身份证号
	public String accountHolder; // 开户人
	
	/**车队 、 物流公司信息*/
	public String bussinessLicense; // 营业执照
	public String organizationCode; // 组织结构代码证
	public String taxRegistration; //税务登记证
	public String taxPaymentCertificate; // 完税证明
	public String accountOpeningLicense; // 开户许可证
	public String creditCardNum; //信用卡号
	public String socialCreditCode; // 统信信用代码
	
	// 物流公司
	public String belongCompany; // 所属公司
	public String roadTransportPermit;// 道路运输许可证
	public String companyDoorPhoto; // 公司门头照片

	
	// 基本信息
	public String accountBranch;// 开户行
	public String driverLicensePhoto;  //驾驶正本照片
	public String certificatePhoto;// 从业资格证照
	public String handheldIdentityPhoto;// 手持身份证照片
	public String insuranceCardPhoto;// 保险单照片
	public String operationLicensePhoto;// 运营证照片
	public String truckLicensePhoto;// 挂车行驶证照片
	public ArrayList<Photo> photos;// 车辆信息列表UI
	public String  submitAuditTime;//    提交审核时间;
	
	public boolean changeTypeFlag;//是否允许变更承运方类型
	/**
	 * Contract start and end are stored as long values, alongside the id of the contract file.
	 */
	public Contract contract;
	public static class Contract implements Serializable{
		public long contractStartTime;
		public long contractEndTime;
		public String fileId;
	}
	

	/**
	 * Masks the ID number so only its first and last characters remain, with the sign string
	 * between them. For example, "110105199001011234" becomes "1", the sign, then "4". Returns ""
	 * when empty, and a one-character value unchanged.
	 */
	public String getIdCardStr(Context context) {
		String resultStr = "";
		if (TextUtils.isEmpty(idCard)) {
			return resultStr;
		}
		
		if (idCard.length() < 2) {
			return idCard;
		} else {
			try {
				resultStr = idCard.substring(0,1) + context.getResources().getString(R.string.sign) + idCard.substring(idCard.length() - 1,idCard.length());
				return resultStr;
			} catch (Exception e) {
				
			}
		}
		
		return "";
	}
}
