/*
 * Combines several check results into one by OR-ing each of eight boolean flags across all inputs.
 * A flag ends up true in the merged item when any input has it set.
 */
package ce.databinding2;

import androidx.annotation.NonNull;

import ce.checkresult.CheckResultItem;

public final class ResultMerger {
    
    @NonNull
    public static final CheckResultItem mergeResult(@NonNull CheckResultItem[] results) {
        // An empty array returns this freshly constructed item unchanged. For example, inputs with
        // updated true and false give updated true.
        CheckResultItem result = new CheckResultItem();
        for (CheckResultItem itemValue : results) {
            result.checked = result.checked || itemValue.checked;
            result.updated = result.updated || itemValue.updated;
            result.forced = result.forced || itemValue.forced;
            result.ignored = result.ignored || itemValue.ignored;
            result.limitCertification = result.limitCertification || itemValue.limitCertification;
            result.limitGender = result.limitGender || itemValue.limitGender;
            result.needSelectSex = result.needSelectSex || itemValue.needSelectSex;
            result.needOfflineProtocol = result.needOfflineProtocol || itemValue.needOfflineProtocol;
        }
        return result;

    }
}
