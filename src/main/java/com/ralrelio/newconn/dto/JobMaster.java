package com.ralrelio.newconn.dto;

import com.google.gson.annotations.SerializedName;

/**
 * jobmaster dto
 * 
 *
 */
public class JobMaster {
	/**
	 * key id
	 */
	public static final String KEY_ID = "id";
	/**
	 * job id
	 */
	public static final String KEY_JOB_ID = "job_id";
	/**
	 * job name
	 */
	public static final String KEY_JOB_NAME = "job_name";
	/**
	 * total conn count of job
	 */
	public static final String KEY_CONNECTION_COUNT = "conn_count";
	/**
	 * created date
	 */
	public static final String KEY_CREATED_DATE = "created_date";
	/**
	 * username
	 */
	public static final String KEY_USER_NAME = "username";
	/**
	 * if job is uploaded or not
	 */
	public static final String KEY_UPLOADED = "uploaded";
	/**
	 * if job is finished or not
	 */
	public static final String KEY_FINISHED = "finished";
	/**
	 * job finished date
	 */
	public static final String KEY_FINISHED_DATE = "finish_date";
	/**
	 * key for jobtype
	 */
	public static final String KEY_JOB_TYPE = "jobtype";
	

	/**
	 * id, jobId, jobName, connectionCount and createdDate map to the same JSON keys as KEY_ID,
	 * KEY_JOB_ID, KEY_JOB_NAME, KEY_CONNECTION_COUNT and KEY_CREATED_DATE. id matches by its field
	 * name alone.
	 */
	private int id;

	@SerializedName("job_id")
	private String jobId;

	@SerializedName("job_name")
	private String jobName;

	/**
	 * connectionCount is text, so counting or comparing it needs parsing by the caller.
	 */
	@SerializedName("conn_count")
	private String connectionCount;
	
	@SerializedName("created_date")
	private String createdDate;

	private String uploaded;

	private String finished;
	
	private String finishedDate;
	
	private String userName;
	
	private String jobType;
	
	/**
	 * constructor; the finished and finishedDate arguments are ignored,
	 * the job always starts as "NO" with no finished date
	 */
	public JobMaster(int id, String jobId, String jobName, String connectionCount, String createdDate, String uploaded,
			String finished, String finishedDate, String userName, String jobType) {
		super();
		this.id = id;
		this.jobId = jobId;
		this.jobName = jobName;
		this.connectionCount = connectionCount;
		this.createdDate = createdDate;
		this.uploaded = uploaded;
		this.finished = "NO";
		this.finishedDate = null;
		this.userName = userName;
		this.jobType = jobType;
	}
	
	/**
	 * empty constructor
	 */
	public JobMaster(){
		// Gson calls a no-arg constructor when one exists. A JSON object without "finished"
		// therefore still yields "NO", and one without "id" yields 1.
		id=1;
		// One empty String instance is shared by all the text fields below. jobType is not
		// assigned and stays null.
		String  aa = new String("");

		jobId=aa;
		jobName=aa;
		connectionCount=aa;
		createdDate=aa;
		uploaded=aa;
		finished="NO";
		finishedDate=null;
		userName=aa;
	}
	/**
	 * return id of job dto
	 * @return
	 */
	public int getId() {
		return id;
	}
	/**
	 * set id to job dto
	 * @param id
	 */
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * return jobid
	 * @return
	 */
	public String getJobId() {
		return jobId;
	}
	/**
	 * set job id
	 * @param jobId
	 */
	public void setJobId(String jobId) {
		this.jobId = jobId;
	}
	/**
	 * return jobname
	 * @return
	 */
	public String getJobName() {
		return jobName;
	}
	/**
	 * set job name
	 * @param jobName
	 */
	public void setJobName(String jobName) {
		this.jobName = jobName;
	}
	/**
	 * return connection count 
	 * @return
	 */
	public String getConnectionCount() {
		return connectionCount;
	}
	/**
	 * set connection count
	 * @param connectionCount
	 */
	public void setConnectionCount(String connectionCount) {
		this.connectionCount = connectionCount;
	}
	/**
	 * return created date 
	 * @return
	 */
	public String getCreatedDate() {
		return createdDate;
	}
	/**
	 * set created date 
	 * @param createdDate
	 */
	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}
	/**
	 * return is job is uploaded or not
	 * @return
	 */
	public String getUploaded() {
		return uploaded;
	}
	/**
	 * set is job uploaded
	 * @param uploaded
	 */
	public void setUploaded(String uploaded) {
		this.uploaded = uploaded;
	}
	/**
	 * return job finished status
	 * @return
	 */
	public String getFinished() {
		return finished;
	}
	/**
	 * set job finished status
	 * @param finished
	 */
	public void setFinished(String finished) {
		this.finished = finished;
	}

	/**
	 * return job finished date
	 * @return
	 */
	public String getFinishedDate() {
		return finishedDate;
	}

	/**
	 * set finished date of job
	 * @param finishedDate
	 */
	public void setFinishedDate(String finishedDate) {
		this.finishedDate = finishedDate;
	}
	/**
	 * return username
	 * @return
	 */
	public String getUserName() {
		return userName;
	}
	/**
	 * set username
	 * @param userName
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * return type of job
	 * @return
	 */
	public String getJobType() {
		return jobType;
	}
	/**
	 * set type of job
	 * @param jobType
	 */
	public void setJobType(String jobType) {
		this.jobType = jobType;
	}

	@Override
	public String toString() {
		return "JobMaster [id=" + id + ", jobId=" + jobId + ", jobName=" + jobName + ", connectionCount="
				+ connectionCount + ", createdDate=" + createdDate + ", uploaded=" + uploaded + ", finished="
				+ finished + ", finishedDate=" + finishedDate + ", userName=" + userName + ", jobType=" + jobType + "]";
	}
}
