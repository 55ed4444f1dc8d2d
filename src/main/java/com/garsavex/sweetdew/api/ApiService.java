package com.garsavex.sweetdew.api;

import com.app.dungcong.common.basebean.BaseRespose;
import com.garsavex.sweetdew.bean.AddContactBean;
import com.garsavex.sweetdew.bean.AllTypeDrugBean;
import com.garsavex.sweetdew.bean.AreaBean;
import com.garsavex.sweetdew.bean.BankBINBean;
import com.garsavex.sweetdew.bean.BankListBean;
import com.garsavex.sweetdew.bean.BankNameListBean;
import com.garsavex.sweetdew.bean.CaseBean;
import com.garsavex.sweetdew.bean.CaseDetailsBean;
import com.garsavex.sweetdew.bean.CaseInfoBean;
import com.garsavex.sweetdew.bean.ChooseOfficeBean;
import com.garsavex.sweetdew.bean.CommonRecipeBean;
import com.garsavex.sweetdew.bean.ConsultFeeBean;
import com.garsavex.sweetdew.bean.ConsultFeeTip;
import com.garsavex.sweetdew.bean.ContinueListBean;
import com.garsavex.sweetdew.bean.ContinueListCopyBean;
import com.garsavex.sweetdew.bean.ContractListBean;
import com.garsavex.sweetdew.bean.DoctorCertifiedBean;
import com.garsavex.sweetdew.bean.DoctorCertifiedStatusBean;
import com.garsavex.sweetdew.bean.DoctorGoodsBean;
import com.garsavex.sweetdew.bean.DoctorPaySettingList;
import com.garsavex.sweetdew.bean.EditRecipeBean;
import com.garsavex.sweetdew.bean.GroupLableList;
import com.garsavex.sweetdew.bean.HomeBean;
import com.garsavex.sweetdew.bean.HospitalBean;
import com.garsavex.sweetdew.bean.InstitutionBean;
import com.garsavex.sweetdew.bean.LoadGroupLableBean;
import com.garsavex.sweetdew.bean.LoginBean;
import com.garsavex.sweetdew.bean.MedicalRecordSpeciesBean;
import com.garsavex.sweetdew.bean.MedicalSpecificationBean;
import com.garsavex.sweetdew.bean.MedicationDetailBean;
import com.garsavex.sweetdew.bean.MedicationRecordBean;
import com.garsavex.sweetdew.bean.MyBillBean;
import com.garsavex.sweetdew.bean.MyBillDetailBean;
import com.garsavex.sweetdew.bean.MyBillHeadBean;
import com.garsavex.sweetdew.bean.NewPatientBean;
import com.garsavex.sweetdew.bean.OdreringDetailsBean;
import com.garsavex.sweetdew.bean.OrderingListBean;
import com.garsavex.sweetdew.bean.PatientBean;
import com.garsavex.sweetdew.bean.PreviousHisDictionaryBean;
import com.garsavex.sweetdew.bean.ProfessionalCertificationBean;
import com.garsavex.sweetdew.bean.RecipeBean;
import com.garsavex.sweetdew.bean.RecipeDetailBean;
import com.garsavex.sweetdew.bean.RecipeListBean;
import com.garsavex.sweetdew.bean.RegisterBean;
import com.garsavex.sweetdew.bean.SearchGoodsBean;
import com.garsavex.sweetdew.bean.SessionExpiredBean;
import com.garsavex.sweetdew.bean.SystemMessageBean;
import com.garsavex.sweetdew.bean.SystemTitleBean;
import com.garsavex.sweetdew.bean.UpLoadImageBean;
import com.garsavex.sweetdew.bean.UsageRecipeDetailBean;
import com.garsavex.sweetdew.bean.VersionBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

/**
 * Every call is a POST under online/30010001 followed by a seven-digit code. Requests carry one
 * RequestBody or multipart parts. Replies are wrapped in BaseRespose, except getGoodsMold, which
 * is parsed straight into AllTypeDrugBean. Path 0010809 is mapped by four methods with different
 * reply types, so the reply type comes from the method called, not from the path. In
 * uploadImageList each map key becomes the part name. phoneCode is the only call that sets JSON
 * Content-Type and Accept headers itself.
 */
public interface ApiService {

    /**
     * 方法说明：
     *注册
     * @param param
     * @method_name  register
     * @return_type Observable
     */
    @POST("online/30010001/0010101")
    Observable<BaseRespose<RegisterBean>> register(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     *登录
     * @param param
     * @method_name  login
     * @return_type Observable
     */
    @POST("online/30010001/0010102")
    Observable<BaseRespose<LoginBean>> login(
            @Body RequestBody param
    );

    /**
     * 方法说明：
     *修改密码
     * @param param
     * @method_name  changePassword
     * @return_type Observable
     */
    @POST("online/30010001/0010108")
    Observable<BaseRespose> changePassword(
            @Body RequestBody param
    );

    /**
     * 方法说明：
     *系统消息
     * @param param
     * @method_name  getSystemMessage
     * @return_type Observable
     */
    @POST("online/30010001/0010807")
    Observable<BaseRespose<List<SystemMessageBean>>> getSystemMessage(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     *消息详情
     * @param param
     * @method_name  getMessageDetail
     * @return_type Observable
     */
    @POST("online/30010001/0010808")
    Observable<BaseRespose<SystemTitleBean>> getMessageDetail(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     *医院列表
     * @param param
     * @method_name  getHospitalList
     * @return_type Observable
     */
    @POST("online/30010001/0010810")
    Observable<BaseRespose<HospitalBean>> getHospitalList(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     *科室列表
     * @param param
     * @method_name  getOfficeList
     * @return_type Observable
     */
    @POST("online/30010001/0010811")
    Observable<BaseRespose<ChooseOfficeBean>> getOfficeList(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     *版本更新
     * @param param
     * @method_name  getVersionUpdate
     * @return_type Observable
     */
    @POST("online/30010001/0010812")
    Observable<BaseRespose<VersionBean>> getVersionUpdate(
            @Body RequestBody param
    );
 /**
     * 方法说明：
     *单张图片上传
     * @param file
     * @method_name  
     * @return_type Observable
     */
    @Multipart
    @POST("online/30010001/0010805")
    Observable<BaseRespose<UpLoadImageBean>> uploadImage(
       @Part MultipartBody.Part file
    );

    /**
     * 方法说明：
     *多张图片上传
     * @param fileMap
     * @method_name
     * @return_type Observable
     */
    @Multipart
    @POST("online/30010001/0010806")
    Observable<BaseRespose<List<UpLoadImageBean>>> uploadImageList(
            @PartMap Map<String, RequestBody> fileMap
    );
    /**
     * 方法说明：
     * 获取手机验证码
     * @param param
     * @method_name
     * @return_type Observable
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("online/30010001/0010802")
    Observable<BaseRespose> phoneCode(
            @Body RequestBody param
    );


    /**
     * 方法说明：
     * 专业认证
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0010111")
    Observable<BaseRespose> professionalCertification(
            @Body RequestBody param
    );

    /**
     * 方法说明：
     * 提交认证信息
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0010109")
    Observable<BaseRespose> addDoctorCertified(
            @Body RequestBody param
    );

    /**
     * 方法说明：
     * 个人认证信息
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0010110")
    Observable<BaseRespose<DoctorCertifiedBean>> getDoctorCertified(
            @Body RequestBody param
    );

    /**
     * 方法说明：
     * 获取专业认证信息
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0010112")
    Observable<BaseRespose<ProfessionalCertificationBean>> getProfessionalCertification(
            @Body RequestBody param
    );

    /**
     * 方法说明：
     * 获取新病人
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0010318")
    Observable<BaseRespose<NewPatientBean>> getNewPatientList(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 获取会话列表
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0010316")
    Observable<BaseRespose<SessionExpiredBean>> getSessionExpired(
            @Body RequestBody param
    );

    /**
     * 方法说明：
     * 获取病人列表
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0010315")
    Observable<BaseRespose<PatientBean>> getPatientList(
            @Body RequestBody param
    );

    /**
     * 方法说明：
     * 修改病人备注名
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0010310")
    Observable<BaseRespose> editPatientLabel(
            @Body RequestBody param
    );

    /**
     * 方法说明：
     * 增加内部联系人
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0010311")
    Observable<BaseRespose> addPatientInnerContact(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 获取群标签
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0010306")
    Observable<BaseRespose<LoadGroupLableBean>> loadPatientGroupLable(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 增加群标签
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0010303")
    Observable<BaseRespose> addPatientGroupLable(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 修改病人联系人
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0010308")
    Observable<BaseRespose> editPatientContact(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 删除病人群标签
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0010304")
    Observable<BaseRespose> delPatientGroupLable(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 获取病人联系人列表
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0010307")
    Observable<BaseRespose<AddContactBean>> getPatientContactList(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 获取手机通讯录联系人列表
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0010319")
    Observable<BaseRespose<List<ContractListBean>>> getPhoneContractList(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 批量添加联系人
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0010320")
    Observable<BaseRespose> addPhoneContract(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 获取病人详细信息
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0010322")
    Observable<BaseRespose> getPatientMessage(
            @Body RequestBody param
    );

    /**
     * 方法说明：
     * 发送群消息
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0010323")
    Observable<BaseRespose> senGroupMessage(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 获取所有的病例信息
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0010313")
    Observable<BaseRespose<CaseInfoBean>> getCaseInfo(
            @Body RequestBody param
    );

    /**
     * 方法说明：
     *  修改信息
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0020410")
    Observable<BaseRespose> updateInfo(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     *  获取首页信息
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0020101")
    Observable<BaseRespose<HomeBean>> getMainList(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     *  获取银行名称列表
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0010412")
    Observable<BaseRespose<List<BankNameListBean>>> getBankNameList(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     *  判断用户是否已认证
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0010114")
    Observable<BaseRespose<DoctorCertifiedStatusBean>> doctorIsCertified(
            @Body RequestBody param
    );

    /**
     * 方法说明：
     * 设置默认银行卡
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0010413")
    Observable<BaseRespose> setDefaltBank(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 删除银行卡
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0010410")
    Observable<BaseRespose> deleteBank(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 获取银行卡BIN信息
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0010411")
    Observable<BaseRespose<BankBINBean>> getBINForBankCard(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 添加银行卡
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0010409")
    Observable<BaseRespose> addBankCard(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 病历种类字典
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0010809")
    Observable<BaseRespose<MedicalRecordSpeciesBean>> medicalRecordDictionary(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 查询银行卡列表
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0010407")
    Observable<BaseRespose<List<BankListBean>>> getMyBankList(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 既往史字典设置
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0010809")
    Observable<BaseRespose<PreviousHisDictionaryBean>> previousHisDictionaryDictionary(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 性别字典设置
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/1080001")
    Observable<BaseRespose> getSexDictionary(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 增加病例字典设置
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0010809")
    Observable<BaseRespose> addCaseDictionary(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 病历字典设置
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0010809")
    Observable<BaseRespose> MedicalDictionary(
            @Body RequestBody param
    );

    /**
     * 方法说明：
     * 医生用户等级字典设置
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/1080003")
    Observable<BaseRespose> getDoctorRankDictionary(
            @Body RequestBody param
    );

    /**
     * 方法说明：
     * 新增病例
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0020309")
    Observable<BaseRespose> addCase(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 获取行政地址
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0010804")
    Observable<BaseRespose<List<AreaBean>>> getAreas(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 获取病例列表
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0020310")
    Observable<BaseRespose<CaseBean>> getCaseList(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 获取病例详情
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0020311")
    Observable<BaseRespose<CaseDetailsBean>> getCaseDetails(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 增加医生销售商品
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0030102")
    Observable<BaseRespose> addDoctorGoods(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 删除医生销售商品
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0030103")
    Observable<BaseRespose> deleteGoods(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 获取医生关联药品列表
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0030101")
    Observable<BaseRespose<List<DoctorGoodsBean>>> getDoctorGoods(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 增加常用处方
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0030108")
    Observable<BaseRespose> addRecipe(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 诊疗规范字典
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0020214")
    Observable<BaseRespose<MedicalSpecificationBean>> medicalSpecification(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 获取医生常用处方
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0030105")
    Observable<BaseRespose<List<CommonRecipeBean>>> getDoctorRecipe(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 获取处方详情
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0030106")
    Observable<BaseRespose<RecipeDetailBean>> getRecipeDetail(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 加载处方
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0030206")
    Observable<BaseRespose<RecipeBean>> loadRecipe(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 获取处方药品详情
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0030107")
    Observable<BaseRespose<UsageRecipeDetailBean>> getRecipeGoodsDetail(
            @Body RequestBody param
    );

    /**
     * 方法说明：
     * 删除常用处方
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0030109")
    Observable<BaseRespose> deleteRecipe(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 删除常用处方关联药品
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0030111")
    Observable<BaseRespose> deleteRecipes(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 新增常用处方
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0030110")
    Observable<BaseRespose> addRecipes(
            @Body RequestBody param
    );

    /**
     * 方法说明：
     * 添加诊断
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0030114")
    Observable<BaseRespose> addDiagnosis(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 获取诊断列表
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0030113")
    Observable<BaseRespose<List<String>>> diagnosisList(
            @Body RequestBody param
    );

    /**
     * 方法说明：
     * 模糊查询
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0030112")
    Observable<BaseRespose<List<String>>> searchDiagnosiForKey(
            @Body RequestBody param
    );

    /**
     * 方法说明：
     * 批量添加诊断
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0030115")
    Observable<BaseRespose> addDiagnosisList(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 查询是否接收新病人
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0010116")
    Observable<BaseRespose<com.google.gson.JsonObject>> selectAcceptNewPatient(
            @Body RequestBody param
    );
    /**
     * Sends the request body to 0010117 and parses the reply as InstitutionBean.
     */
    @POST("online/30010001/0010117")
    Observable<BaseRespose<InstitutionBean>> selectAreaList(
            @Body RequestBody param
    );
    /**
     * The reply is parsed as List<MyBillBean>, the same type getMyBillRecord uses. A change to
     * that bean affects both calls.
     */
    @POST("online/30010001/0010115")
    Observable<BaseRespose<List<MyBillBean>>> setAcceptNewPatient(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 获取账户余额
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0030215")
    Observable<BaseRespose<MyBillHeadBean>> getMyBillHead(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 获取账单明细
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0030216")
    Observable<BaseRespose<List<MyBillBean>>> getMyBillRecord(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 获取账单详情
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0030217")
    Observable<BaseRespose<MyBillDetailBean>> getMyBillDetail(
            @Body RequestBody param
    );

    /**
     * 方法说明：
     * 获取常用处方列表
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0030212")
    Observable<BaseRespose<List<RecipeListBean>>> getRecipeList(
            @Body RequestBody param
    );

    /**
     * 方法说明：
     * 复制常用处方列表
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0030211")
    Observable<BaseRespose<List<ContinueListCopyBean>>> getContinueListCopy(
            @Body RequestBody param
    );

    /**
     * 方法说明：
     * 获取处方大列表
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0030213")
    Observable<BaseRespose<List<ContinueListCopyBean>>> getRecipeListCopy(
            @Body RequestBody param
    );

    /**
     * 方法说明：
     * 获取药品搜索结果
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0020204")
    Observable<BaseRespose<List<SearchGoodsBean>>> goodsSearch(
            @Body RequestBody param
    );

    /**
     * 方法说明：
     * 继续处方列表
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0030210")
    Observable<BaseRespose<List<ContinueListBean>>> getContinueList(
            @Body RequestBody param
    );

    /**
     * 方法说明：
     * 获取所有的添加类型药品列表信息
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0020203")
    Observable<AllTypeDrugBean> getGoodsMold(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 开方是够审核
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0020502")
    Observable<BaseRespose> auditOrding(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 删除标签
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0020514")
    Observable<BaseRespose> deleteLable(
            @Body RequestBody param
    );

    /**
     * 方法说明：
     * 编辑处方
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0030207")
    Observable<BaseRespose<EditRecipeBean>> loadEditRecipe(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 加载开方信息
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0020506")
    Observable<BaseRespose<List<OrderingListBean>>> getAppointmentList(
            @Body RequestBody param
    );

    /**
     * 方法说明：
     * 提醒患者
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0020527")
    Observable<BaseRespose> remindPatient(
            @Body RequestBody param
    );

    /**
     * 方法说明：
     * 查看开方详情
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0020507")
    Observable<BaseRespose<OdreringDetailsBean>> getOrderingDetails(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 医生设置付费接口
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0020510")
    Observable<BaseRespose<DoctorPaySettingList>> getDoctorPaySeeting(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 编辑标签
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0020513")
    Observable<BaseRespose> editLable(
            @Body RequestBody param
    );

    /**
     * 方法说明：
     * 医生设置付费
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0020511")
    Observable<BaseRespose> doctorSeetingPay(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 加载标签列表
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0010305")
    Observable<BaseRespose<GroupLableList>> getPatientGroupLableList(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 加载联系人标签
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0020512")
    Observable<BaseRespose<AddContactBean>> getPayContactList(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 判断会诊费用设置状态
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0020518")
    Observable<BaseRespose<ConsultFeeBean>> getConsultFeeInfo(
            @Body RequestBody param
    );
    /**
     * 方法说明：
     * 设置会诊费用
     * @param param
     * @method_name
     * @return_type Observable
     */
    @POST("online/30010001/0020519")
    Observable<BaseRespose> setConsultFee(
            @Body RequestBody param
    );

    /**
     * 方法说明：
     * 获取是否打开会诊定价推荐弹层
     * @param param
     * @return_type Observable
     */
    @POST("online/30010001/0020520")
    Observable<BaseRespose<ConsultFeeTip>> consultFeeTip(
            @Body RequestBody param
    );

    /**
     * 获取用药记录列表
     * @param param
     * @return_type Observable
     */
    @POST("online/30010001/0030201")
    Observable<BaseRespose<MedicationRecordBean>> getMedicationList(
            @Body RequestBody param
    );

    /**
     * 获取用药详情
     * @param param
     * @return_type Observable
     */
    @POST("online/30010001/0030202")
    Observable<BaseRespose<MedicationDetailBean>> getMedicationDetail(
            @Body RequestBody param
    );

    /**
     * 发送处方
     * @param param
     * @return_type Observable
     */
    @POST("online/30010001/0030204")
    Observable<BaseRespose> sendRecipe(
            @Body RequestBody param
    );
}
