// Part of the replacement for the vendor's cloud service (the real one cannot be had).
// One API method or page: its answer goes into the envelope's "data" (a CloudServer.Raw is sent as is).
package com.fennovel.cloud;

public interface Endpoint {
    Object handle(Call c) throws ApiError;
}
