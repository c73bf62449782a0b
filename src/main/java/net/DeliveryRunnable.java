/*
 * Delivers one request outcome on whatever thread runs it. It marks the request delivered, then
 * hands it either the result or the error, chosen by whether response.error is null. It then
 * finishes the request with "done", unless the response is intermediate, in which case it only
 * adds a marker. The optional follow-up runnable runs last.
 */
package net;

public final class DeliveryRunnable implements Runnable {
    public final Request request;
    public final Runnable afterDelivery;
    public final RequestResult response;

    public DeliveryRunnable(Request request, RequestResult response, TaskRunnable runnable) {
        this.request = request;
        this.response = response;
        this.afterDelivery = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.request.markDelivered();
        RequestResult response = this.response;
        if (response.error == null) {
            this.request.deliverResult(response.result);
        } else {
            Request failedRequest = this.request;
            failedRequest.deliverError((RequestException) response.error);
        }
        if (this.response.intermediate) {
            this.request.addMarker("intermediate-response");
        } else {
            this.request.finish("done");
        }
        Runnable runnable = this.afterDelivery;
        if (runnable != null) {
            runnable.run();
        }
    }
}
