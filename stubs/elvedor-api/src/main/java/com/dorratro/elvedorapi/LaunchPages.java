/*
 * Stand-in for the remote originality-checking service that the SDK (002_javarest) calls.
 * The launch answers ({"launch": html}: a form that sends the browser to /lti/{kind}?launch={token})
 * and the pages behind them: user agreement, rubric manager (or an assignment's rubric), document viewer, downloads,
 * LTI submit/resubmit and the QuickMark/PeerMark pages, all built from the stored data.
 */
package com.dorratro.elvedorapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class LaunchPages {

    private LaunchPages() {
    }

    /** The launch HTML: a form (submitted by its script, or by its button) that opens the page of this launch. */
    static String launchHtml(String baseUrl, String kind, String token) {
        String formId = "elvedor-launch-" + token;
        return "<form id=\"" + formId + "\" method=\"get\" action=\"" + baseUrl + "/lti/" + kind + "\">"
                + "<input type=\"hidden\" name=\"launch\" value=\"" + token + "\">"
                + "<button type=\"submit\">Open " + kind.replace('-', ' ') + "</button></form>"
                + "<script>document.getElementById('" + formId + "').submit();</script>";
    }

    static void serve(HttpExchange exchange, ApiStore store, String kind) throws IOException {
        try {
            Map<String, String> params = ElvedorApiServer.query(exchange.getRequestURI().getRawQuery());
            boolean post = "POST".equals(exchange.getRequestMethod());
            if (post) {
                params.putAll(ElvedorApiServer.query(new String(ElvedorApiServer.bytes(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            }
            String token = params.get("launch");
            JsonObject launch = store.launchOf(token);
            if (!kind.equals(ApiStore.text(launch, "kind"))) {
                throw new ApiStore.ApiError(400, "This launch does not open " + kind);
            }
            int userId = ApiStore.intOf(launch, "user_id");
            boolean instructor = "Instructor".equals(ApiStore.text(launch, "role"));
            String self = "/lti/" + kind + "?launch=" + token;
            String hidden = "<input type=\"hidden\" name=\"launch\" value=\"" + esc(token) + "\">";
            JsonObject user = store.read("users", userId);
            String userName = orEmpty(ApiStore.text(user, "first_name")) + " " + orEmpty(ApiStore.text(user, "last_name"));
            Integer assignmentId = ApiStore.intOf(launch, "assignment_id");
            Integer submissionId = ApiStore.intOf(launch, "submission_id");
            if ("eula".equals(kind)) {
                if (!post) {
                    page(exchange, "User agreement", "<p>" + esc(userName) + ", papers you submit are stored and compared with "
                            + "other papers to find matching text. Your name and your papers are shown to your instructors.</p>"
                            + "<form method=\"post\" action=\"/lti/eula\">" + hidden
                            + "<button name=\"accept\" value=\"1\">I accept</button> <button name=\"accept\" value=\"0\">I decline</button></form>");
                    return;
                }
                boolean accepted = "1".equals(params.get("accept"));
                if (accepted) {
                    store.acceptAgreement(userId);
                }
                String message = accepted ? "The user agreement was accepted." : "The user agreement was declined.";
                String returnUrl = ApiStore.text(launch, "return_url");
                if (returnUrl == null || returnUrl.trim().isEmpty()) {
                    page(exchange, "User agreement", "<p>" + message + " You may close this window.</p>");
                } else {
                    redirect(exchange, withParams(returnUrl, "accept_agreement=" + (accepted ? 1 : 0) + "&lti_msg=" + enc(message)));
                }
            } else if ("rubric".equals(kind)) {
                if (post) {
                    if (!instructor) {
                        throw new ApiStore.ApiError(403, "Only instructors create rubrics");
                    }
                    store.addRubric(userId, params.get("name"));
                    redirect(exchange, self);
                    return;
                }
                if (assignmentId != null) {
                    JsonObject rubric = store.rubricOf(assignmentId);
                    page(exchange, "Rubric", "<p>Rubric of " + esc(ApiStore.text(store.read("assignments", assignmentId), "title"))
                            + ": " + (rubric == null ? "none" : esc(ApiStore.text(rubric, "name"))) + "</p>");
                    return;
                }
                StringBuilder body = new StringBuilder("<p>Rubrics of " + esc(userName) + ":</p><ul>");
                for (JsonElement rubric : user.getAsJsonArray("instructor_rubrics")) {
                    body.append("<li>").append(esc(ApiStore.text(rubric.getAsJsonObject(), "name"))).append("</li>");
                }
                body.append("</ul>");
                if (instructor) {
                    body.append("<form method=\"post\" action=\"/lti/rubric\">").append(hidden)
                            .append("<label>New rubric <input name=\"name\" required></label> <button>Create</button></form>");
                }
                page(exchange, "Rubric manager", body.toString());
            } else if ("viewer".equals(kind)) {
                viewer(exchange, store, launch, post ? params.get("grade") : null, self, hidden, instructor);
            } else if ("download-orig".equals(kind)) {
                JsonObject paper = store.read("submissions", submissionId);
                String name = ApiStore.text(paper, "filename");
                file(exchange, "application/octet-stream", name != null ? name : "paper-" + submissionId, store.paper(submissionId));
            } else if ("download-origzip".equals(kind) || "download-grademarkzip".equals(kind)) {
                zip(exchange, store, assignmentId, "download-grademarkzip".equals(kind));
            } else if ("download-gradexls".equals(kind)) {
                StringBuilder csv = new StringBuilder("submission_id,author_user_id,title,submitted_datetime,grade,overall_similarity\r\n");
                for (JsonObject paper : store.submissionsOf(assignmentId)) {
                    csv.append(ApiStore.intOf(paper, "id")).append(',').append(ApiStore.intOf(paper, "author_user_id")).append(",\"")
                            .append(String.valueOf(ApiStore.text(paper, "title")).replace("\"", "\"\"")).append("\",")
                            .append(ApiStore.text(paper, "submitted_datetime")).append(',').append(orEmpty(ApiStore.text(paper, "grade")))
                            .append(',').append(orEmpty(ApiStore.text(paper, "overall_similarity"))).append("\r\n");
                }
                file(exchange, "text/csv; charset=UTF-8", "grades-" + assignmentId + ".csv", csv.toString().getBytes(StandardCharsets.UTF_8));
            } else if ("submit".equals(kind) || "resubmit".equals(kind)) {
                if (!post) {
                    page(exchange, "resubmit".equals(kind) ? "Replace paper " + submissionId : "Submit a paper",
                            "<form method=\"post\" action=\"/lti/" + kind + "\">" + hidden
                            + "<p><label>Title <input name=\"title\" required></label></p>"
                            + "<p><textarea name=\"text\" rows=\"12\" cols=\"80\" required></textarea></p><button>Submit</button></form>");
                    return;
                }
                JsonObject meta = new JsonObject();
                if (submissionId != null) {
                    meta.addProperty("submission_id", submissionId);
                } else {
                    meta.addProperty("assignment_id", assignmentId);
                }
                meta.addProperty("submitter_user_id", userId);
                meta.addProperty("title", params.get("title"));
                meta.addProperty("filename", "paper.txt");
                String text = params.get("text") == null ? "" : params.get("text");
                JsonObject paper = store.upload(store.uploadToken(meta), text.getBytes(StandardCharsets.UTF_8));
                page(exchange, "Paper stored", "<p>Paper " + ApiStore.intOf(paper, "id") + " (" + esc(ApiStore.text(paper, "title"))
                        + ") was stored at " + ApiStore.text(paper, "submitted_datetime") + ".</p>");
            } else {
                // quickmark, peermark-setup, peermark-review
                StringBuilder body = new StringBuilder("<p>User: " + esc(userName) + " (" + esc(ApiStore.text(launch, "role")) + ")</p>");
                if (assignmentId != null) {
                    body.append("<p>Assignment: ").append(esc(ApiStore.text(store.read("assignments", assignmentId), "title"))).append("</p><ul>");
                    for (JsonObject paper : store.submissionsOf(assignmentId)) {
                        if (!Integer.valueOf(userId).equals(ApiStore.intOf(paper, "author_user_id"))) {
                            body.append("<li>Paper ").append(ApiStore.intOf(paper, "id")).append(": ")
                                    .append(esc(ApiStore.text(paper, "title"))).append("</li>");
                        }
                    }
                    body.append("</ul>");
                }
                page(exchange, kind.replace('-', ' '), body.toString());
            }
        } catch (ApiStore.ApiError e) {
            ElvedorApiServer.send(exchange, e.status, "text/html; charset=UTF-8",
                    html("Error", "<p>" + esc(e.getMessage()) + "</p>").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The paper's text; "report" adds its similarity and matches, "grademark" its grade (instructors may set it). */
    private static void viewer(HttpExchange exchange, ApiStore store, JsonObject launch, String grade, String self,
            String hidden, boolean instructor) throws IOException {
        int submissionId = ApiStore.intOf(launch, "submission_id");
        String service = ApiStore.text(launch, "service");
        boolean grademark = "grademark".equals(service);
        if (grade != null) {
            if (!grademark || !instructor) {
                throw new ApiStore.ApiError(403, "Only instructors grade papers in the grademark viewer");
            }
            JsonObject change = new JsonObject();
            change.addProperty("grade", grade.trim().isEmpty() ? null : grade.trim());
            store.update("submissions", submissionId, change);
            redirect(exchange, self);
            return;
        }
        JsonObject paper = store.read("submissions", submissionId);
        if (grademark && !instructor && ApiStore.intOf(launch, "user_id").equals(ApiStore.intOf(paper, "author_user_id"))) {
            store.markFeedbackViewed(submissionId);
        }
        StringBuilder body = new StringBuilder("<p>Paper " + submissionId + " by user " + ApiStore.intOf(paper, "author_user_id")
                + ", submitted " + ApiStore.text(paper, "submitted_datetime") + "</p>");
        if ("report".equals(service)) {
            String similarity = ApiStore.text(paper, "overall_similarity");
            body.append("<p>Similarity: ").append(similarity == null ? "no report (too little text)" : similarity + "%").append("</p><ul>");
            for (Map.Entry<Integer, Integer> match : store.matches(submissionId).entrySet()) {
                body.append("<li>").append(match.getValue()).append("% found in paper ").append(match.getKey()).append(" (")
                        .append(esc(ApiStore.text(store.read("submissions", match.getKey()), "title"))).append(")</li>");
            }
            body.append("</ul>");
        } else if (grademark) {
            String current = ApiStore.text(paper, "grade");
            body.append("<p>Grade: ").append(current == null ? "not graded" : current).append("</p>");
            if (instructor) {
                body.append("<form method=\"post\" action=\"/lti/viewer\">").append(hidden)
                        .append("<label>Grade <input name=\"grade\" type=\"number\" min=\"0\" value=\"").append(orEmpty(current))
                        .append("\"></label> <button>Save</button></form>");
            }
        }
        String text = new String(store.paper(submissionId), StandardCharsets.UTF_8).replaceAll("[\\x00-\\x08\\x0B\\x0C\\x0E-\\x1F]", "");
        body.append("<pre style=\"white-space: pre-wrap\">").append(esc(text)).append("</pre>");
        page(exchange, ApiStore.text(paper, "title"), body.toString());
    }

    /** The assignment's papers; for grademarkzip one text file a paper with its grade and similarity first. */
    private static void zip(HttpExchange exchange, ApiStore store, int assignmentId, boolean marked) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            List<JsonObject> papers = store.submissionsOf(assignmentId);
            for (JsonObject paper : papers) {
                int id = ApiStore.intOf(paper, "id");
                String name = ApiStore.text(paper, "filename");
                zip.putNextEntry(new ZipEntry(id + "-" + (marked || name == null ? "paper.txt" : name.replaceAll("[/\\\\]", "_"))));
                if (marked) {
                    zip.write(("Title: " + ApiStore.text(paper, "title") + "\r\nAuthor user id: " + ApiStore.intOf(paper, "author_user_id")
                            + "\r\nGrade: " + orEmpty(ApiStore.text(paper, "grade")) + "\r\nSimilarity: "
                            + orEmpty(ApiStore.text(paper, "overall_similarity")) + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                }
                zip.write(store.paper(id));
                zip.closeEntry();
            }
        }
        file(exchange, "application/zip", (marked ? "grademark-" : "papers-") + assignmentId + ".zip", bytes.toByteArray());
    }

    private static void page(HttpExchange exchange, String title, String body) throws IOException {
        ElvedorApiServer.send(exchange, 200, "text/html; charset=UTF-8", html(title, body).getBytes(StandardCharsets.UTF_8));
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static void file(HttpExchange exchange, String contentType, String name, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + name.replaceAll("[\"\\r\\n]", "_") + "\"");
        ElvedorApiServer.send(exchange, 200, contentType, bytes);
    }

    private static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(303, -1);
    }

    /** Appends query parameters with ? or &, keeping any #fragment last. */
    private static String withParams(String url, String params) {
        int hash = url.indexOf('#');
        String base = hash < 0 ? url : url.substring(0, hash);
        String fragment = hash < 0 ? "" : url.substring(hash);
        return base + (base.contains("?") ? (base.endsWith("?") || base.endsWith("&") ? "" : "&") : "?") + params + fragment;
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    private static String enc(String text) throws UnsupportedEncodingException {
        return URLEncoder.encode(text, "UTF-8");
    }

    static String esc(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
