/*
 * Wraps a not-found or a found provisioning token result in the matching case of
 * GooglePayProvisioningTokenInfo, with the overload choosing the case.
 */
package com.jalderix.nitro.galtedex

class GooglePayProvisioningTokenInfoFactory {
  fun create(value: GooglePayProvisioningTokenInfoNotFound): GooglePayProvisioningTokenInfo {
    return GooglePayProvisioningTokenInfo.First(value)
  }
  fun create(value: GooglePayProvisioningTokenInfoFound): GooglePayProvisioningTokenInfo {
    return GooglePayProvisioningTokenInfo.Second(value)
  }
}
