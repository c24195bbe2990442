package com.bralerix.billing

/** Turns on the billing module's debug logging; Billing.initBilling sets it from BillingConfig. */
var DEBUG = false
