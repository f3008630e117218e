/*
 * Shared base for file lock view models that holds the file, the lock owner, a validator for the
 * note text and an observable flag. The flag is true when the subclass's isOwnedBy accepts the
 * owner. Subclasses supply that test and the maximum note length, and updateCoauthFlag recomputes
 * the flag whenever the owner changes.
 */
package com.bradarex.mvvm.lock;

import com.pelvaro.sharefile.api.models.SFLockType;
import com.pelvaro.sharefile.api.models.SFUser;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.services.ServiceLocator;

import app.resources.ResourceIds;
import app.validation.ObservableValue;
import app.validation.Settable;
import app.validation.SettableValue;
import app.validation.ValidatedValue;
import app.validation.Validator;

public abstract class AbstractLockViewModel implements LockViewModel {

    protected final FileViewContract file;
    protected SFUser user;
    protected final Validator<String> nameValidator;
    protected final Settable<Boolean> coauthFlag;


    public AbstractLockViewModel(FileViewContract file, SFUser user) {
        // Rejects text longer than getMaxLength and reports the localized message with the limit
        // appended; the limit is read on each check, so each subclass's value applies. A null
        // string throws NullPointerException.
        this.nameValidator = new ValidatedValue<String>() {
            @Override
            public boolean accepts(String v, Validator.ValidationCallback cb) {
                if (v.length() > getMaxLength()) {
                    cb.onResult(ServiceLocator.getStringResolver().getString(ResourceIds.strPlsReviseSPNote)
                            + getMaxLength());
                    return false;
                } else {
                    return true;
                }
            }
        };

        // Must exist before updateCoauthFlag below, which sets it.
        this.coauthFlag = new SettableValue<>(false);

        this.file = file;
        this.user = user;
        updateCoauthFlag(user);
    }

    @Override
    public FileViewContract getFile() {
        return file;
    }

    @Override
    public boolean hasUser() {
        return user != null;
    }

    @Override
    public String getDisplayName() {
        if (user == null) {
            return null;
        }
        // Falls back to the username when no full name is set.
        return user.getFullName() == null ? user.getUsername() : user.getFullName();
    }

    @Override
    public boolean isCoauthLocked() {
        return file.getFileLockInfo() != null && file.getFileLockInfo().getLockType() != null
                && file.getFileLockInfo().getLockType().equalsEnum(SFLockType.CoauthLock);
    }

    protected void updateCoauthFlag(SFUser user) {
        // A null user gives false without calling isOwnedBy.
        boolean coauth = user != null && isOwnedBy(user);
        coauthFlag.set(coauth);
    }

    @Override
    public Validator<String> getNameValidator() {
        return nameValidator;
    }

    @Override
    public ObservableValue<Boolean> getCoauthFlag() {
        return coauthFlag;
    }

    /**
     * @return null if does not have current user
     */
    @Override
    public String getUserId() {
        return user == null ? null : user.getId();
    }

    public abstract boolean isOwnedBy(SFUser user);

    protected abstract int getMaxLength();

}
