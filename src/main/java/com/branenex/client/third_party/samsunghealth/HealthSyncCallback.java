package com.branenex.client.third_party.samsunghealth;

/**
 * Sync callback of the partner-zone result screen; it logs the outcome like ReportListener.
 */
public class HealthSyncCallback extends ReportListener {
}
