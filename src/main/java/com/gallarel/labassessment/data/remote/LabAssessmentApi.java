/*
 * Builds one Retrofit client for the lab assessment server and exposes its endpoints through the
 * nested service interface. The first call to getLabAssessmentService wires lenient Gson, a
 * logging OkHttp client and the base URL, then caches the generated service in a static field.
 * Later calls return that same instance. The interface covers login, the question, district and
 * lab lists, posting an assessment with an Authorization header, and a multipart image upload.
 */
package com.gallarel.labassessment.data.remote;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public class LabAssessmentApi {
    // The server's base URL; the system property labassessment.api.url points it elsewhere.
    public static final String url = System.getProperty("labassessment.api.url", "http://api.labassessment.example:8088/");

    /**
     * Holds the generated service once built; it stays null until the first
     * getLabAssessmentService call.
     */
    public static LabAssessmentService labAssessmentService;

    public LabAssessmentApi() {
    }

    /*
     * @return The instance of the API
     * */
    public static LabAssessmentService getLabAssessmentService() {

        // The client is built only on the first call and reused afterwards, so settings such as
        // the base URL are read once per process.
        if (labAssessmentService == null) {
            // Lenient mode lets Gson accept JSON that strict parsing would reject, such as
            // unquoted names.
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();

            // Request and response lines only, so credentials and tokens stay out of the log
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            // Both reading and connecting may wait up to 60 seconds before the call fails.
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(httpLoggingInterceptor)
                    .build();

            // Retrofit requires the base URL to end with "/". Endpoint paths start with "/", so
            // they replace any path in the base URL and keep only its scheme, host and port.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(httpClient)
                    .build();

            labAssessmentService = retrofit.create(LabAssessmentService.class);
        }
        return labAssessmentService;
    }

    //Interface to define the API calls to access different server api's
    public interface LabAssessmentService {

        /**
         * Sends a LoginRequest body as JSON and decodes the reply into LoginResponse.
         */
        @Headers("Content-Type: application/json")
        @POST("/public/api/login")
        Call<LoginResponse> logIn(@Body LoginRequest body);

        //GET Questions list
        @Headers("Content-Type: application/json")
        @GET("/public/api/questions")
        Call<RemoteResponse<Question>> getQuestionList();

        //GET Districts list
        @Headers("Content-Type: application/json")
        @GET("/public/api/districts")
        Call<RemoteResponse<District>> getDistrictList();

        //GET Labs list
        @Headers("Content-Type: application/json")
        @GET("/public/api/labs")
        Call<RemoteResponse<Lab>> getLabList();

        //Post assessment
        @Headers({
                "Content-Type: application/json",
                "Accept: application/json"
        })
        @POST("/public/api/assessment")
        Call<AssessmentResponse> postAssessment(@Header("Authorization") String authorization,
                                                @Body AssessmentRequest body);

        /**
         * The file part takes its own name and headers from MultipartBody.Part. The three ids are
         * plain RequestBody parts named by their annotations.
         */
        @Multipart
        @POST("/public/api/uploadfile")
        Call<ImageUploadResponse> uploadImage(@Part MultipartBody.Part file,
                                              @Part("question_id") RequestBody question_id,
                                              @Part("option_id") RequestBody option_id,
                                              @Part("temp_id") RequestBody temp_id);

    }
}
