/*
 * Mutable holder for one basic-payment right record: a holder identifier, a right code, its
 * origin, region and numeric amounts, plus a lessee identifier and a supply flag. Two records
 * count as equal, and hash alike, only when their cifNif and derecho match. The other fields can
 * therefore change without affecting membership in a set or a map.
 */
package es.pelvovio.agapa.gis.derecho.model;

public class DerechoPagoBasico {

  private String cifNif;
  private String derecho;
  private String origen;
  private String comunidadAutonoma;
  private Double valorNominal;
  private Double porcentaje;
  private Double importe;
  private Integer zonaRegionalizacion;

  /**
   * Protected rather than private, so subclasses and classes in this package can read and write
   * these two fields directly, without going through the accessors.
   */
  protected String cifNifArrend;
  protected Integer suministradoCAP;

  public String getCifNif() {
    return cifNif;
  }

  public void setCifNif(String cifNif) {
    this.cifNif = cifNif;
  }

  public String getCifNifArrend() {
    return cifNifArrend;
  }

  public void setCifNifArrend(String cifNifArrend) {
    this.cifNifArrend = cifNifArrend;
  }

  public String getComunidadAutonoma() {
    return comunidadAutonoma;
  }

  public void setComunidadAutonoma(String comunidadAutonoma) {
    this.comunidadAutonoma = comunidadAutonoma;
  }

  public String getDerecho() {
    return derecho;
  }

  public void setDerecho(String derecho) {
    this.derecho = derecho;
  }

  public Double getImporte() {
    return importe;
  }

  public void setImporte(Double importe) {
    this.importe = importe;
  }

  public String getOrigen() {
    return origen;
  }

  public void setOrigen(String origen) {
    this.origen = origen;
  }

  public Double getPorcentaje() {
    return porcentaje;
  }

  public void setPorcentaje(Double porcentaje) {
    this.porcentaje = porcentaje;
  }

  public Integer getSuministradoCAP() {
    return suministradoCAP;
  }

  public void setSuministradoCAP(Integer suministradoCAP) {
    this.suministradoCAP = suministradoCAP;
  }

  public Double getValorNominal() {
    return valorNominal;
  }

  public void setValorNominal(Double valorNominal) {
    this.valorNominal = valorNominal;
  }

  public Integer getZonaRegionalizacion() {
    return zonaRegionalizacion;
  }

  public void setZonaRegionalizacion(Integer zonaRegionalizacion) {
    this.zonaRegionalizacion = zonaRegionalizacion;
  }

  @Override
  public boolean equals(Object obj) {
    // Identity rests on cifNif and derecho alone, with null matching null. Because getClass() is
    // compared, an instance of a subclass never equals a plain DerechoPagoBasico, even when the
    // key is the same.
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    final DerechoPagoBasico other = (DerechoPagoBasico) obj;
    if ((this.cifNif == null) ? (other.cifNif != null) : !this.cifNif.equals(other.cifNif)) {
      return false;
    }
    if ((this.derecho == null) ? (other.derecho != null) : !this.derecho.equals(other.derecho)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Combines the same two fields used by equals, with null contributing 0, so equal records
    // always share a hash; with both fields null the result is 89*(89*5+0)+0 = 39605.
    int hash = 5;
    hash = 89 * hash + (this.cifNif != null ? this.cifNif.hashCode() : 0);
    hash = 89 * hash + (this.derecho != null ? this.derecho.hashCode() : 0);
    return hash;
  }

  @Override
  public String toString() {
    // cifNif is left out of the text; every other field is included.
    return "DerechoPagoBasico{derecho=" + derecho + ", origen=" + origen + ", comunidadAutonoma=" + comunidadAutonoma + ", valorNominal=" + valorNominal + ", porcentaje=" + porcentaje + ", importe=" + importe + ", zonaRegionalizacion=" + zonaRegionalizacion + ", cifNifArrend=" + cifNifArrend +", suministradoCAP=" + suministradoCAP + '}';
  }

}
