package com.softproduct.mylbw.api.impl.dto;

import java.util.List;

/**
 * The assets configuration: its version, the default language, and the languages that the privacy
 * statement (DSE) and the imprint come in.
 */
public class ExternalAssetsConfigResult extends BaseResponse {
  private String version;
  private String defaultLanguage;
  private List<ExternalsLocaleDataDTO> dseLanguages;
  private List<ExternalsLocaleDataDTO> impressumLanguages;

  public String getVersion() {
    return version;
  }

  public String getDefaultLanguage() {
    return defaultLanguage;
  }

  public List<ExternalsLocaleDataDTO> getDseLanguages() {
    return dseLanguages;
  }

  public List<ExternalsLocaleDataDTO> getImpressumLanguages() {
    return impressumLanguages;
  }
}
