package com.prirovia.gateway.data.requests

/** Starts a gateway session: the partner's auth token, null for a guest. */
data class InitRequest(val authToken: String?)
