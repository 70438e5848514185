/*
 * Write-side MySQL connection settings, each constant's toString returning its stored text.
 * URL_PREFIX_SERVER ends at server.basedir=, so a base directory and then URL_PARAM_SERVER follow
 * it. URL_SUFIX_SERVER is the data subfolder that FileSelectionUtil.isValidFile checks for.
 */
package es.pelvovio.agapa.gis.derecho.util;

public enum MySQLWriteConnectionData {

  URL_PREFIX("jdbc:mysql://localhost:3336/dge2015"),
  USER("dge-user"),
  PASS("<DB_PASSWORD>"),
  URL_PREFIX_SERVER("jdbc:mysql:mxj://localhost:3336/dge2015?server.basedir="),
  URL_PARAM_SERVER("&server.initialize-user=true&server.max_allowed_packet=40M"),
  URL_SUFIX_SERVER("\\app-data\\dge-data"),
  DRIVER("com.mysql.jdbc.Driver");
  
  private String value;
  
  private MySQLWriteConnectionData(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return value;
  }
}
