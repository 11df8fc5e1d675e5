/*
 * Settings holder for the analog NAC type, read by the generated script and served over XML-RPC in
 * analog mode. It stores data in two ways. Minimum, maximum and payload live in fields and reach
 * the DataModel only through save and load. Stroke, I/O indices and robot mounting are read from
 * and written to the model directly.
 */
package galneza.nacurcap;

import com.ur.urcap.api.domain.data.DataModel;

public class NAC2 {


    private DataModel _model;
    private double _min_mm = 0;
    private double _max_mm = 20;
    private double _weight_in_kg = 1;


    /**
     * Must be called before any other method that touches the model, including load, or those
     * calls fail with a NullPointerException.
     */
    public void setModel(DataModel model) {
        _model = model;
    }

    public boolean setPayload(double weight_in_kg) {
        _weight_in_kg = weight_in_kg;
        return true;
    }

    public double getPayload() {
        return _weight_in_kg;
    }

    public boolean setPosMin(double min_mm) {
        _min_mm = min_mm;
        return true;
    }
    public boolean setPosMax(double max_mm) {
        _max_mm = max_mm;
        return true;
    }
    public boolean setPosMinMax(double min_mm, double max_mm) {
        _min_mm = min_mm;
        _max_mm = max_mm;
        return true;
    }
    public double getPosMin() {
        return _min_mm;
    }
    public double getPosMax() {
        return _max_mm;
    }

    /**
     * Unlike the payload and the min/max positions, stroke is written to the model straight away
     * and needs no save call.
     */
    public boolean setStroke(double stroke_in_mm) {
        _model.set("stroke", stroke_in_mm);
        return true;
    }
    public double getStroke() {
        return _model.get("stroke", 20.0);
    }

    public int getPistonAOutputIdx() {
        return _model.get("nac_piston_a_output_idx", 0);
    }
    public int getPistonBOutputIdx() {
        return _model.get("nac_piston_b_output_idx", 1);
    }
    public int getDistanceInputIdx() {
        return _model.get("nac_distance_input_idx", 0);
    }

    /**
     * Copies the three field values into the model under the keys nac_min_volt, nac_max_volt and
     * nac_payload; load reads the same keys.
     */
    public boolean save() {
        _model.set("nac_min_volt", _min_mm);
        _model.set("nac_max_volt", _max_mm);
        _model.set("nac_payload", _weight_in_kg);
        return true;
    }

    /**
     * Overwrites the fields from the model; when a key is missing it uses 0, 20 and 1, the same
     * values the fields start with.
     */
    public boolean load() {
        _min_mm = _model.get("nac_min_volt", 0.0);
        _max_mm = _model.get("nac_max_volt", 20.0);
        _weight_in_kg = _model.get("nac_payload", 1.0);
        return true;
    }

    public void setRobotMounting(int robotMounting) {
        _model.set("robot_mounting", robotMounting);
    }

    public int getRobotMounting() {
        return _model.get("robot_mounting", -1);
    }

}
