/*
 * A thin front end to the approval server. Each public method builds a
 * SimpleVoucherApprovalProtocolClientImplementation for one method path, appended to the stored
 * server address, and sends its request object through it. It returns the server's payload or
 * throws the server-reported SimpleVoucherRequestException. The calls share nothing but the
 * address, so one instance can make them in any order. main is a manual driver that runs a chosen
 * subset of the calls against fixed ids, and readFileByteData loads attachment files for it.
 */
package com.garrevex.simplevoucherapproval.httpclient;

import com.garrevex.simplevoucherapproval.httpclient.servermethods.addusertojob.AddUserToJobRequest;
import com.garrevex.simplevoucherapproval.httpclient.servermethods.getjobanswerforuser.GetJobAnswerForUserReply;
import com.garrevex.simplevoucherapproval.httpclient.servermethods.getjobanswerforuser.GetJobAnswerForUserRequest;
import com.garrevex.simplevoucherapproval.httpclient.servermethods.removeuserfromjob.RemoveUserFromJobRequest;
import com.garrevex.simplevoucherapproval.httpclient.servermethods.uploadjob.AttachmentDTO;
import com.garrevex.simplevoucherapproval.httpclient.servermethods.uploadjob.UploadJobDTO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;

public class SimpleApprovalClient {

    /**
     * Base URL. Each method path (for example /UploadJob) is concatenated directly onto it, so a
     * trailing slash here would produce a double slash.
     */
    private final String serverAddress;

    public SimpleApprovalClient(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    /**
     * The server's Boolean reply is auto-unboxed, so a null payload would surface here as a
     * NullPointerException.
     */
    public boolean uploadJob(UploadJobDTO jobDTO) throws IOException, SimpleVoucherRequestException {
        SimpleVoucherApprovalProtocolClientImplementation<UploadJobDTO, Boolean> client = new SimpleVoucherApprovalProtocolClientImplementation<>(serverAddress, "/UploadJob");
        return client.doRequest(jobDTO);
    }

    public boolean addUserToJob(AddUserToJobRequest addUserRequest) throws IOException, SimpleVoucherRequestException {
        SimpleVoucherApprovalProtocolClientImplementation<AddUserToJobRequest, Boolean> client = new SimpleVoucherApprovalProtocolClientImplementation<>(serverAddress, "/AddUserToJob");
        return client.doRequest(addUserRequest);
    }

    public boolean removeUserFromJob(RemoveUserFromJobRequest removeUserRequest) throws IOException, SimpleVoucherRequestException {
        SimpleVoucherApprovalProtocolClientImplementation<RemoveUserFromJobRequest, Boolean> client = new SimpleVoucherApprovalProtocolClientImplementation<>(serverAddress, "/RemoveUserFromJob");
        return client.doRequest(removeUserRequest);
    }

    /**
     * Unlike the other calls, this returns the reply object itself, whose answer may be
     * NO_ANSWER_GIVEN.
     */
    public GetJobAnswerForUserReply getUserAnswer(GetJobAnswerForUserRequest getAnswerRequest) throws IOException, SimpleVoucherRequestException {
        SimpleVoucherApprovalProtocolClientImplementation<GetJobAnswerForUserRequest, GetJobAnswerForUserReply> createPOJOProtocol = new SimpleVoucherApprovalProtocolClientImplementation<>(serverAddress, "/GetJobAnswerForUser");
        return createPOJOProtocol.doRequest(getAnswerRequest);
    }

    /**
     * The flags pick which steps run. The steps always run in the order upload, add user, read
     * answer, remove user, all with the same company, jobId and userId.
     */
    public static void main(String[] args) throws IOException, SimpleVoucherRequestException {
        String company = "Test";
        int jobId = 1234;
        int userId = 125;

        boolean createJob = false;
        boolean addUser = true;
        boolean getResultForUser = true;
        boolean removeJobFromUser = false;

        SimpleApprovalClient simpleApprovalClient = new SimpleApprovalClient("http://approval.example:8080/SimpleVoucherApproval");

        if (createJob) {
            ArrayList<AttachmentDTO> arrayList = new ArrayList<AttachmentDTO>();
            // Each attachment pairs a type tag with the file's full contents, read eagerly into
            // memory.
            arrayList.add(new AttachmentDTO("tif", readFileByteData(new File("C:\\452 - f199e9ab-f120-438b-b805-a639925dfb9c.tif"))));
            arrayList.add(new AttachmentDTO("pdf", readFileByteData(new File("C:\\Arbeidsflyt.pdf"))));

            boolean uploadJob = simpleApprovalClient.uploadJob(new UploadJobDTO(jobId, "69", "John", "john.doe@acme.example", company, "Acme", "www.acme.example",
                    "post@acme.example", "Dokumentnotat!", "Godkjenningsnotat!", null, BigDecimal.ONE, false, 1, arrayList));
            System.out.println("uploadJob: " + uploadJob);
        }

        if (addUser) {
            boolean addUserToJob = simpleApprovalClient.addUserToJob(
                    new AddUserToJobRequest(company, jobId, userId, "jdoe", "jane.doe@acme.example"));
            System.out.println("addUserToJob: " + addUserToJob);
        }

        if (getResultForUser) {
            // Printing dereferences the reply directly; a failed call has already thrown before
            // this point.
            GetJobAnswerForUserReply userAnswer = simpleApprovalClient.getUserAnswer(new GetJobAnswerForUserRequest(company, jobId, userId));
            System.out.println("GetJobAnswerForUserReply: " + userAnswer.getAnswer() + " - " + userAnswer.getComment());
        }

        if (removeJobFromUser) {
            boolean removeUserFromJob = simpleApprovalClient.removeUserFromJob(new RemoveUserFromJobRequest(company, jobId, userId));
            System.out.println("removeUserFromJob: " + removeUserFromJob);
        }
    }

    /**
     * A single read may return fewer bytes than asked for, so the loop keeps reading at the
     * current offset until the buffer sized from file.length() is full. For example, a 10000-byte
     * file read as 8192 and then 1808 bytes ends with read equal to 10000.
     */
    private static byte[] readFileByteData(File file) throws FileNotFoundException, IOException {
        FileInputStream fis = new FileInputStream(file);

        try {
            byte[] buffer = new byte[(int) file.length()];
            int read = 0;
            while (read < buffer.length) {
                read += fis.read(buffer, read, buffer.length - read);
            }
            return buffer;
        } finally {
            // A close failure is only logged, so it neither replaces the returned data nor masks
            // an exception thrown by the read loop.
            try {
                fis.close();
            } catch (IOException ex) {
                System.err.println("Could not close FileInputStream for file: " + file.getAbsolutePath());
                ex.printStackTrace();
            }

        }
    }

}
