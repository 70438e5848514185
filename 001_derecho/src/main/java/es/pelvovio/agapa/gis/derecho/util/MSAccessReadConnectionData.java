package es.pelvovio.agapa.gis.derecho.util;

/**
 * Read-side JDBC-ODBC settings for an Access database file; toString returns the stored text, so
 * constants can be joined with + into a connection string.
 */
public enum MSAccessReadConnectionData {

  URL_PREFIX("jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ="),
  BBDD_ACCESS_PATH(".\\bbdd\\PSUP_DERECHOS_PU_v2.mdb"),
  USER(""),
  PASS("");

  private String value;

  private MSAccessReadConnectionData(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return value;
  }
}
