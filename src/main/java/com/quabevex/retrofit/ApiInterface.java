/*
 * Declares the portal's HTTP endpoints as Retrofit calls. Each method's annotations give the verb
 * and path, and they set how the arguments become path segments, query strings, form fields,
 * multipart parts or a Gson-serialized JSON body; the return type picks the converter for the
 * reply. Every path begins with '/', so Retrofit resolves it against the host root of the building
 * client's base URL and drops any path in that base URL. A call does nothing until the caller runs
 * execute or enqueue on the returned Call.
 */
package com.quabevex.retrofit;

import com.quabevex.models.LoginResponse;
import com.quabevex.modules.classsearch.models.CategoryResponse;
import com.quabevex.modules.classsearch.models.ScheduleDataResponse;
import com.quabevex.modules.classsearch.models.SearchDataResponse;
import com.quabevex.modules.classsearch.models.SitesResponse;
import com.quabevex.modules.classsearch.models.VendorResponse;
import com.quabevex.modules.community.models.StudyBuddyDataResponse;
import com.quabevex.modules.digitalclasses.models.DCDetailDataResponse;
import com.quabevex.modules.digitalclasses.models.DigitalClassesDataResponse;
import com.quabevex.modules.myclasses.models.ERoomCommentsResponse;
import com.quabevex.modules.myclasses.models.ERoomResponse;
import com.quabevex.modules.myclasses.models.MyClassesDataResponse;
import com.quabevex.modules.myexam.models.MessagesResponse;
import com.quabevex.modules.myexam.models.MyExamDataResponse;
import com.quabevex.modules.myexam.models.QuestionResponse;
import com.quabevex.modules.myexam.models.Sections;
import com.quabevex.modules.myexam.models.SelectedExamResponse;
import com.quabevex.modules.myexam.models.chat.ChatResponse;
import com.quabevex.modules.profile.models.ProfileResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiInterface {

    @FormUrlEncoded
    @POST("/token")
    Call<LoginResponse> login(@Field("grant_type") String grant_type, @Field("username")String username, @Field("password") String password);

    /**
     * Returns bare JSON arrays, so Gson builds the List directly with no wrapper object.
     */
    @GET("/api/public/sites")
    Call<List<SitesResponse>> getSites();

    @GET("/api/public/vendors")
    Call<List<VendorResponse>> getVendors();


    @GET("/api/public/categories")
    Call<List<CategoryResponse>> getCategories();

    /**
     * The id fills the {id} segment, and PageNumber and PageSize go into the query string; for
     * example, vendorId 5, page 1 and size 20 yield
     * /api/course/allCoursesByVendor/5?PageNumber=1&PageSize=20.
     */
    @GET("/api/course/allCoursesByVendor/{id}")
    Call<ScheduleDataResponse> getCoursesByVendor(@Path("id") int vendorId,
                                                  @Query("PageNumber") int PageNumber,
                                                  @Query("PageSize") int PageSize);

    @GET("/api/course/allCourses/{id}")
    Call<ScheduleDataResponse> getCoursesByCategory(@Path("id") int categoryId,
                                                    @Query("PageNumber") int PageNumber,
                                                    @Query("PageSize") int PageSize);

    @GET("/api/training/schedules")
    Call<SearchDataResponse> getCoursesBySearchTermAndFilters(@Query("PageNumber") int PageNumber,
                                                              @Query("PageSize") int PageSize,
                                                              @Query("StartDate") String StartDate,
                                                              @Query("EndDate") String EndDate,
                                                              @Query("SearchTerm") String SearchTerm,
                                                              @Query("VendorIds") List<Integer> VendorIds,
                                                              @Query("SiteIds") List<Integer> SiteIds);

    @GET("/api/training/schedules")
    Call<SearchDataResponse> getCoursesBySearchTermAndFilters(@QueryMap HashMap<String, Object> query);

    /**
     * Sends the email address and password as plain form fields along with the numeric TrainingId.
     */
    @POST("/api/customer/register/alreadyRegisteredUser")
    @FormUrlEncoded
    Call<ResponseBody> enrollCourse(@Field("EmailAddress") String emailAddress,
                                    @Field("Password") String Password,
                                    @Field("TrainingId") int id);

    @GET("/api/user/quizFile/{quizFileId}/quizes")
    Call<List<SelectedExamResponse>> getQuestionsListBySelectedExam(@Path("quizFileId") int quizFileId);

    @GET("/api/quizFile/quiz/question/{queId}/student")
    Call<QuestionResponse> getQuestionFromID(@Path("queId") int questionId);

    /**
     * Posts the HashMap as a JSON object through Gson. This method and getQuestionsFromRange
     * differ only in the mode segment of the path, and both hand back the raw ResponseBody, which
     * the caller must parse and close.
     */
    @POST("/api/userQuizFile/{id}/quizMode/3")
    Call<ResponseBody> getQuestionsFromCount(@Path("id") int quizFileId, @Body HashMap<String, Object> map);

    @POST("/api/userQuizFile/{id}/quizMode/4")
    Call<ResponseBody> getQuestionsFromRange(@Path("id") int quizFileId,@Body HashMap<String, Object> map);

    /**
     * Returns a JSON array of integer ids for the section, collected into an ArrayList.
     */
    @GET("/api/quizFile/{quizFileId}/quiz/section/{id}/sectionQuestions")
    Call<ArrayList<Integer>> getQuestionsIds(@Path("quizFileId") int quizFileId, @Path("id") int sectionId);

    @GET("/api/user/quizFile/{quizFileId}/sections")
    Call<List<Sections>> getSections(@Path("quizFileId") int quizFileId);

    @PUT("/api/user")
    Call<String> updateUserData(@Body HashMap<String, Object> map);

    @Multipart
    @POST("/api/attachment")
    Call<ResponseBody> postImage(@Part MultipartBody.Part image);

    @GET("/api/user")
    Call<ProfileResponse> getUserProfileDetails();

    @FormUrlEncoded
    @POST("/api/support")
    Call<ResponseBody> submitSupportRequest(@Field("FirstName") String FirstName,
                                            @Field("LastName") String LastName,
                                            @Field("EmailAddress") String EmailAddress,
                                            @Field("Question") String Question,
                                            @Field("PhoneNumber") String PhoneNumber);

    @POST("/api/student/register")
    Call<String> registerUser(@Body HashMap<String, Object> map);

    @GET("/api/student/allRegisterations")
    Call<MyClassesDataResponse> getUserClassRegistrations(@Query("PageNumber") int PageNumber,
                                                          @Query("PageSize") int PageSize);

    @GET("/api/userQuizFile")
    Call<MyExamDataResponse> getMyExams(@Query("PageNumber") int PageNumber,
                                        @Query("PageSize") int PageSize);


    /**
     * Call<Void> discards any response body, so success is read only from the HTTP status.
     */
    @FormUrlEncoded
    @POST("/api/user/buddy")
    Call<Void> sendStudyBuddyRequest(@Field("FriendId") String id);

    @GET("/api/messaging/conversations/recent")
    Call<List<MessagesResponse>> getConversations(@Query("PageNumber") int PageNumber,
                                                  @Query("PageSize") int PageSize);

    @GET("/api/digitalCourse/registerations/approved")
    Call<DigitalClassesDataResponse> getDigitalClasses(@Query("PageNumber") int PageNumber,
                                                       @Query("PageSize") int PageSize);

    @GET("/api/training/{id}")
    Call<ERoomResponse> getERoomData(@Path("id") int id);

    @GET("/api/training/{trainingId}/post")
    Call<ERoomCommentsResponse> getERoomComments(@Path("trainingId") int trainingId,
                                                 @Query("PageNumber") int PageNumber,
                                                 @Query("PageSize") int PageSize);

    @POST("/api/messaging/send")
    Call<ResponseBody> sendMessage(@Body HashMap<String, Object> map);

    @POST("/api/training/{trainingId}/post")
    Call<ResponseBody> createERoomComment(@Path("trainingId") int id,
                                          @Body HashMap<String, Object> map);

    @GET("/api/messaging/conversation")
    Call<ChatResponse> getChatMessages(@Query("withUserId") String withUserId,
                                       @Query("PageNumber") int PageNumber,
                                       @Query("PageSize") int PageSize);

    /**
     * An Integer return type expects the body to be a bare JSON number that Gson reads directly.
     */
    @GET("/api/user/currentUserOverallProgress")
    Call<Integer> getUserOverallProgress();

    @GET("/api/public/training/{id}/percentComplete")
    Call<Integer> getPercentCompleteForTraining(@Path("id") int trainingId);

    @GET("/api/userDigitalCourseAnalytic/digitalCourse/{id}/percentComplete")
    Call<Integer> getPercentCompleteForDigitalClass(@Path("id") int digitalCourseId);

    /**
     * Form fields are sent in their string form, so finished becomes true or false and time
     * becomes its decimal digits. The keys, including the lowercase moduleId, are sent exactly as
     * written.
     */
    @FormUrlEncoded
    @POST("/api/userDigitalCourseAnalytic")
    Call<Void> completeLesson(@Field("DigitalCourseId") int digitalCourseId,
                              @Field("moduleId") int moduleId,
                              @Field("LessonId") int lessonId,
                              @Field("Finished") boolean finished,
                              @Field("Time") long time);

    @GET("/api/user/buddy/allBuddiesIncludingRemoved")
    Call<StudyBuddyDataResponse> getStudyBuddyList(@Query("SearchTerm") String searchTerm,
                                                   @Query("PageNumber") int PageNumber,
                                                   @Query("PageSize") int PageSize);

    /**
     * Paged like the other list endpoints: the id fills the path, and PageNumber and PageSize go
     * into the query string.
     */
    @GET("/api/courseDefination/{id}/module/all/student")
    Call<DCDetailDataResponse> getAllModulesByCourse(@Path("id") int courseId,
                                                     @Query("PageNumber") int PageNumber,
                                                     @Query("PageSize") int PageSize);


}
