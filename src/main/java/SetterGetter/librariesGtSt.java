package SetterGetter;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model: one collection of the library (slug e.g. "cwsa") with its volumes, loaded from the
 * asset library.txt, whose keys are these field names.
 */
public class librariesGtSt extends RealmObject {

    @PrimaryKey
    private String slug;

    private RealmList<VolumesGtSt> volumesGtStRealmList;

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public RealmList<VolumesGtSt> getVolumesGtStRealmList() {
        return volumesGtStRealmList;
    }

    public void setVolumesGtStRealmList(RealmList<VolumesGtSt> volumesGtStRealmList) {
        this.volumesGtStRealmList = volumesGtStRealmList;
    }
}
